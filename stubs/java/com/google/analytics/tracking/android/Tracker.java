package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics tracker, which no registry serves. It records nothing.
 */
public class Tracker {

	Tracker() {
	}
}
