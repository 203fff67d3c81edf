/*
 * Runnable that passes the owner's accessor result for n.a to a.
 */
package com.crashlytics.android;

final class O implements Runnable {
	private F a;

	O(F owner) {
		a = owner;
	}

	@Override
	public final void run() {
		a.a(F.access$3500(a, n.a));
	}
	
}
