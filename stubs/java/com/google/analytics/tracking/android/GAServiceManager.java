package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics dispatcher, which no registry serves. There is never anything to
 * send.
 */
public class GAServiceManager {

	private static final GAServiceManager INSTANCE = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return INSTANCE;
	}

	public void dispatch() {
	}

	public void setDispatchPeriod(int seconds) {
	}
}
