package com.dordevex.gu11maths1;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
