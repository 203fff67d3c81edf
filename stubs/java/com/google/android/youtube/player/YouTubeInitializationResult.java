package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the YouTube player API's result codes: the dialog says the YouTube app is missing.
 */
public enum YouTubeInitializationResult {

	SERVICE_MISSING;

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("YouTube")
				.setMessage("The YouTube app is missing. Install it to play this video.")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
