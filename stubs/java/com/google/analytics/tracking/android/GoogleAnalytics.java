package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics service, which no registry serves. Nothing is sent: it only hands
 * out trackers.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private Tracker mDefaultTracker;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker();
	}

	public void setDefaultTracker(Tracker tracker) {
		mDefaultTracker = tracker;
	}

	public void closeTracker(Tracker tracker) {
		if (mDefaultTracker == tracker) {
			mDefaultTracker = null;
		}
	}
}
