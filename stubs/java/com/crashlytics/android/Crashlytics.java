package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter's client, which no registry serves. Nothing is sent anywhere:
 * log writes to the device log.
 */
public class Crashlytics {

	private static final String TAG = Crashlytics.class.getSimpleName();

	private static final Crashlytics INSTANCE = new Crashlytics();

	private boolean mDebugMode;

	public static Crashlytics getInstance() {
		return INSTANCE;
	}

	public void setDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	public static void start(Context context) {
		Log.i(TAG, "started for " + context.getPackageName() + (INSTANCE.mDebugMode ? " (debug)" : ""));
	}

	public static void log(String message) {
		Log.i(TAG, message);
	}
}
