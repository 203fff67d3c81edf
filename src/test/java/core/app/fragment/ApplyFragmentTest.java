/*
 * Tests the apply page's launcher rows. A tap before a row's install check finishes does nothing,
 * a launcher that is not installed opens its store page, and an installed one gets a theme request
 * as an activity or a broadcast. setUp routes every AsyncTask into the held list instead of
 * running it, so check() decides when the install checks run. tap and state find a row by its
 * visible title, so the row must be on screen when they are used.
 */
package core.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kovdev.core.R;

import core.TestSupport;
import core.app.DashBoardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ApplyFragmentTest {

	/**
	 * Filled by the executor set in setUp, and drained in order only by check.
	 */
	private final List<Runnable> held = new ArrayList<Runnable>();
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetConfig();
		// the install checks wait until the test lets them run
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	@Test
	public void tapOpensTheStoreOrSendsTheLaunchersRequest() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Only these three packages are installed, so every other launcher row must end up
		// reported as not installed.
		for (String pkg : new String[] { "com.anddoes.launcher", "com.gau.go.launcherex", "com.actionlauncher.playstore" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		list = (ListView) activity.findViewById(R.id.container).findViewById(android.R.id.list);
		// The test waits for more than four rows to be laid out, since the rows it taps are found
		// among the visible children.
		TestSupport.waitFor(() -> list.getChildCount() > 4);

		// before the check ends a tap does nothing
		tap("Apex Launcher");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The state text stays empty until the held checks have run.
		assertEquals("", state("Apex Launcher"));

		// Running the held tasks runs every row's check at once, which is why the other row's
		// state is already set on the next line.
		check("Apex Launcher");
		assertEquals("installed", state("Apex Launcher"));
		assertEquals("not installed", state("ADW Launcher"));

		tap("ADW Launcher");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=org.adw.launcher", market.getDataString());

		tap("Apex Launcher");
		Intent apex = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.anddoes.launcher.SET_THEME", apex.getAction());
		assertEquals("com.kovdev.core", apex.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));

		// installed, but nothing takes its request (no launch activity): it fails silently
		check("Action Launcher Pro");
		assertEquals("installed", state("Action Launcher Pro"));
		tap("Action Launcher Pro");
		// No started activity means the failed request was swallowed rather than reported.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// further down the list
		list.setSelection(6);
		check("Go Launcher EX");
		assertEquals("installed", state("Go Launcher EX"));
		tap("Go Launcher EX");
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The last broadcast in the list is the one this tap sent.
		Intent go = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", go.getAction());
		assertEquals("com.kovdev.core", go.getStringExtra("pkgname"));
		// This launcher takes a broadcast, so no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Lets the held install checks run and waits until the row shows its result. */
	private void check(final String title) throws Exception {
		TestSupport.waitFor(() -> {
			// The loop re-tests isEmpty, so tasks queued while earlier ones run are run in the
			// same pass.
			while (!held.isEmpty()) {
				held.remove(0).run();
			}
			return state(title).length() > 0;
		});
	}

	private TextView row(String title, int id) {
		for (int x = 0; x < list.getChildCount(); x++) {
			if (title.equals(((TextView) list.getChildAt(x).findViewById(R.id.title)).getText().toString())) {
				return (TextView) list.getChildAt(x).findViewById(id);
			}
		}
		// A row that is not visible fails the test instead of returning null.
		throw new AssertionError("no row " + title);
	}

	private String state(String title) {
		return row(title, R.id.installed_state).getText().toString();
	}

	private void tap(String title) {
		((View) row(title, R.id.title).getParent().getParent().getParent()).findViewById(R.id.overlay).performClick();
	}
}
