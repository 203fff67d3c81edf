/*
 * Runnable that holds a date, thread and throwable and, when run, forwards them to the owner's
 * accessor unless flag m is set.
 */
package com.crashlytics.android;

import java.util.Date;

final class Z implements Runnable {
	private F d;
	private Date a;
	private Thread b;
	private Throwable c;

	Z(F owner, Date date, Thread thread, Throwable e) {
		d = owner;
		a = date;
		b = thread;
		c = e;
	}

	@Override
	public final void run() {
		if (!d.m.get())
			F.access$3800(d, a, b, c);
	}
	
}
