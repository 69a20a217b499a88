/*
 * Holds process-wide static state for a remote library service: a target Intent, server addresses,
 * a form-encoded POST body, a login method number and user fields parsed from a JSON reply.
 * networkPost sends an optional body to a URL and returns the whole reply as one string.
 * setUserData turns such a reply into the stored user fields that the getters read. Every member
 * is static, so values set by one caller are seen by every other.
 */
package com.dordevex.gu11maths1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryManager {

	static private Intent loginToMain;

	static public Intent getLoginToMain() {
		return loginToMain;
	}

	static public void setLoginToMain(Context context, Class<?> targetClass) {
		loginToMain = new Intent(context, targetClass);
	}

	// The system property partServerLink points the feed at another server, such as a test's.
	static private String partServerLink = System.getProperty("partServerLink", "https://library.bluefinch.example/");

	static private String serverLink;

	static public String getServerLink() {
		return serverLink;
	}

	/**
	 * Stores its argument unchanged as the full server link.
	 */
	static public void setServerLink(String appCode) {
		serverLink = appCode;
	}

	static public String getPartServerLink() {
		return partServerLink;
	}

	static private String postData;

	public static String getPostData() {
		return postData;
	}

	/**
	 * Builds a form-encoded body from parallel arrays, joining the pairs with &. For keys
	 * {"a","b"} and values {"1","x y"} it gives a=1&b=x+y. When the arrays differ in length,
	 * postData keeps its previous value.
	 */
	public static void setPostData(String[] postKey, String[] postValue) {
		if (postKey.length == postValue.length) {
			postData = "";
			for (int i = 0; i < postKey.length; i++) {
				if (i != 0) {
					postData += "&";
				}

				try {
					postData += URLEncoder.encode(postKey[i], "UTF-8") + "="
							+ URLEncoder.encode(postValue[i], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.e("UnsupportedEncodingException: ", e.getMessage());
				}

			}
		}
	}

	/**
	 * Opens the connection for output, writes the body when one is given, then reads the reply;
	 * URL and I/O errors propagate to the caller.
	 */
	static public String networkPost(String webPage, String postData)
			throws Exception {
		URL url = new URL(webPage);

		URLConnection urlConnection = url.openConnection();
		urlConnection.setDoOutput(true);

		if (postData != null) // write a request body only when there is data
		{
			OutputStreamWriter wr = new OutputStreamWriter(
					urlConnection.getOutputStream());
			wr.write(postData);
			wr.flush();
			wr.close();
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				urlConnection.getInputStream()));
		// Lines are appended without separators, so a reply made of the lines "a" and "b" comes
		// back as "ab".
		StringBuilder sb = new StringBuilder();
		String line = null;

		// Read Server Response
		while ((line = reader.readLine()) != null) {
			// Append server response in string
			sb.append(line);
		}
		reader.close();

		return sb.toString();
	}

	/**
	 * Stays 0 until setLoginMethod is called.
	 */
	static private int loginMethod = 0;

	public static int getLoginMethod() {
		return loginMethod;
	}

	public static void setLoginMethod(int loginMethod) {
		LibraryManager.loginMethod = loginMethod;
	}

	/**
	 * Starts empty, so each getter returns null until setUserData has stored that field.
	 */
	static Bundle user = new Bundle();

	static public String getUserID() {
		return user.getString("user_id");
	}

	static public String getUserName() {
		return user.getString("user_name");
	}

	static public String getContactNo() {
		return user.getString("contact_no");
	}

	static public String getPassword() {
		return user.getString("password");
	}

	static public String getFbID() {
		return user.getString("fb_id");
	}

	static public String getGpID() {
		return user.getString("gp_id");
	}

	/**
	 * Expects a JSON array whose first element is an object with the six user keys. If parsing
	 * fails, the stored fields stay unchanged. If a key is missing, the fields copied before it
	 * keep their new values and the rest keep their old ones.
	 */
	static public void setUserData(String data) {
		JSONObject jsonData = null;
		try {
			jsonData = new JSONArray(data).getJSONObject(0);
		} catch (JSONException e) {
			Log.e("JSONException: ", e.getMessage());
		}
		if (jsonData == null) {
			return;
		}
		try {
			user.putString("user_id", jsonData.getString("user_id"));
			user.putString("user_name", jsonData.getString("user_name"));
			user.putString("contact_no", jsonData.getString("contact_no"));
			user.putString("password", jsonData.getString("password"));
			user.putString("fb_id", jsonData.getString("fb_id"));
			user.putString("gp_id", jsonData.getString("gp_id"));
		} catch (JSONException e) {
			Log.e("JSONException: ", e.getMessage());
		}
	}
}
