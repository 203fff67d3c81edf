/*
 * Builds and shows an alert dialog on the given activity. The body is a padded, scrollable text
 * view holding label text d.b(), and the title comes from d.a(). A neutral button is always added.
 * Negative and positive buttons are added only when option flags e.d and e.f are set. Each button
 * gets a listener built around this runnable.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

final class x implements Runnable {
	private Activity c;
	final Crashlytics b;
	final D a;
	private ak d;
	private ay e;

	x(Crashlytics crashlytics, Activity activity, D session, ak labels,
			ay options) {
		this.b = crashlytics;
		this.c = activity;
		this.a = session;
		this.d = labels;
		this.e = options;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		y neutral = new y(this);
		
		// Every padding below passes the screen density and a base number through access$3000, and
		// setPadding uses the result as pixels.
		float density = c.getResources().getDisplayMetrics().density;
		int padding = Crashlytics.access$3000(b, density, 5);
		
		TextView message = new TextView(c);
		// Web, email, phone and map text all become links.
		message.setAutoLinkMask(Linkify.ALL);
		message.setText(d.b());
		message.setTextAppearance(c, android.R.style.TextAppearance_Medium);
		message.setPadding(padding, padding, padding, padding);
		message.setFocusable(false);

		ScrollView scrollview = new ScrollView(c);
		int left = Crashlytics.access$3000(b, density, 14);
		int top = Crashlytics.access$3000(b, density, 2);
		int right = Crashlytics.access$3000(b, density, 10);
		int bottom = Crashlytics.access$3000(b, density, 12);
		scrollview.setPadding(left, top, right, bottom);
		scrollview.addView(message);
		
		// Not cancelable, so the back key cannot dismiss it and the user must press a button; the
		// neutral button is always there.
		builder.setView(scrollview).setTitle(d.a()).setCancelable(false)
				.setNeutralButton(d.c(), neutral);
		
		// The negative and positive buttons appear only when the matching option flags are set.
		if (e.d) {
			z negative = new z(this);
			builder.setNegativeButton(d.e(), negative);
		}
		
		if (e.f) {
			A positive = new A(this);
			builder.setPositiveButton(d.d(), positive);
		}

		builder.show();
	}
	
}
