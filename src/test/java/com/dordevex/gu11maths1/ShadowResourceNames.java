package com.dordevex.gu11maths1;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's fix: Android's getIdentifier takes a name such as "@drawable/q01", as TestActivity
 * passes it, while Robolectric's finds nothing for the leading '@'.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

	@RealObject
	private Resources realResources;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		// Strips one leading '@', e.g. "@drawable/q01" becomes "drawable/q01", then calls the
		// original getIdentifier.
		return reflector(ResourcesReflector.class, realResources)
				.getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}
