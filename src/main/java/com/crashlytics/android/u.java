/*
 * Callback whose result is true unless the context is an Activity and b.m() holds, in which case
 * the accessor's answer for t.c decides.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.content.Context;

final class u implements E {
	private Crashlytics b;
	private Context a;

	u(Crashlytics crashlytics, Context ctx) {
		b = crashlytics;
		a = ctx;
	}

	@Override
	public final Object a(aT t) {
		boolean flag = true;
		if ((a instanceof Activity) && b.m())
			flag = Crashlytics.access$3500(b, (Activity) a, t.c);
		
		return Boolean.valueOf(flag);
	}
	
}
