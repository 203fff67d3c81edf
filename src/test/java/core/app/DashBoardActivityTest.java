/*
 * Drives DashBoardActivity under Robolectric to check several behaviours: which page opens for a
 * plain start, a start for a result and a set-wallpaper intent; how the drawer menu switches pages
 * and opens on its own on a first run; the rate button; the post-update icon dialog; and the
 * low-memory handler. Each test builds the activity through TestSupport.dashboard after setUp has
 * reset the config and Picasso. tearDown calls ThemeApplication.cleanup and drains the main
 * looper, so queued work from one test does not run into the next. Drawer state is read only
 * through drawerOpenAfter, which advances time and draws the window first.
 */
package core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kovdev.core.R;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import core.TestSupport;
import core.app.dialog.UpdatedDialog;
import core.app.fragment.ApplyFragment;
import core.app.fragment.HelpFragment;
import core.app.fragment.IconListFragment;
import core.app.fragment.SocialFragment;
import core.app.fragment.WallpaperCategoryFragment;
import core.internal.node.Icon;
import core.internal.node.IconCategory;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	@Before
	public void setUp() throws Exception {
		// Both resets run before every test, so each dashboard starts from a freshly loaded config
		// and a fresh Picasso rather than state left by an earlier test.
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
	}

	@After
	public void tearDown() {
		ThemeApplication.cleanup();
		// Draining the looper after cleanup lets any work that cleanup posts run inside this test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass and draws the window, which moves the drawer's slide on. */
	private static boolean drawerOpenAfter(DashBoardActivity activity, int millis) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap is sized to the decor view so the whole window, drawer included, can be drawn
		// into it on each step.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Time passes in whole 100 ms steps: 500 gives five idle-and-draw rounds, and anything
		// under 100 is dropped, so 150 gives only one.
		for (int x = 0; x < millis / 100; x++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			decor.draw(canvas);
		}
		// Reports whether the drawer holding menu_container is open; an open drawer over some
		// other child would not count.
		return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.menu_container));
	}

	private static ListView menu(DashBoardActivity activity) {
		return (ListView) activity.findViewById(R.id.menu_container).findViewById(android.R.id.list);
	}

	private static void skipFirstRun() {
		// With first_run set to false the activity does not open the drawer by itself, so only the
		// test's own clicks move it.
		RuntimeEnvironment.getApplication().getSharedPreferences("menu_settings", 0).edit().putBoolean("first_run", false).commit();
	}

	@Test
	public void plainStartShowsApplyAndOpensTheDrawerOnTheFirstRunOnly() {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		ListView menu = menu(activity);
		// The menu shows six rows, each titled from the config's hidden menu list in the same
		// order and each with an icon.
		assertEquals(6, menu.getChildCount());
		for (int x = 0; x < 6; x++) {
			assertEquals(activity.getConfig().getHiddenMenuList().get(x).getTitle(), ((TextView) menu.getChildAt(x).findViewById(R.id.text)).getText().toString());
			assertNotNull(((ImageView) menu.getChildAt(x).findViewById(R.id.image)).getDrawable());
		}
		// Entry 0 is both checked in the list and drawn activated, and the Apply page fills the
		// container.
		assertEquals(0, menu.getCheckedItemPosition());
		assertTrue(menu.getChildAt(0).isActivated());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ApplyFragment);
		// a first install shows no "New Icons"
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(UpdatedDialog.class.getSimpleName()));

		// Time adds up across the two calls: the drawer is still shut after 500 ms and open by
		// 2000 ms, so the automatic open happens somewhere in between.
		assertFalse(drawerOpenAfter(activity, 500));
		assertTrue(drawerOpenAfter(activity, 1500));

		// A second launch finds the first run already recorded by the launch above and keeps the
		// drawer shut for a full 2000 ms.
		assertFalse(drawerOpenAfter(TestSupport.dashboard(new Intent(), null).get(), 2000));
	}

	@Test
	public void drawerEntryReplacesThePageAndHomeTogglesTheDrawer() {
		skipFirstRun();
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		// Each press of Home flips the drawer, giving open, shut, open.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawerOpenAfter(activity, 1000));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(drawerOpenAfter(activity, 1000));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(drawerOpenAfter(activity, 1000));

		// Picking entry 3 shows the social page, moves the checked and activated state from row 0
		// to row 3, and closes the drawer.
		TestSupport.openPage(activity, 3);
		ListView menu = menu(activity);

		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SocialFragment);
		assertEquals(3, menu.getCheckedItemPosition());
		assertTrue(menu.getChildAt(3).isActivated() && !menu.getChildAt(0).isActivated());
		assertFalse(drawerOpenAfter(activity, 1000));

		// Up on a page put on top goes back to the one below; the drawer stays shut
		activity.addMainFragment(new HelpFragment(), "Help", false);
		// The idle commits the fragment transaction, so Home sees a back stack entry to pop.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(Looper.getMainLooper()).idle();
		// An empty back stack with the social page shown again means Home popped the page instead
		// of toggling the drawer.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SocialFragment);
		assertFalse(drawerOpenAfter(activity, 1000));
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		activity.findViewById(R.id.dash_button_comment_rate).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The click starts a VIEW intent on the store details URI for the app's own package.
		assertEquals("market://details?id=com.kovdev.core", started.getDataString());
	}

	@Test
	public void startForAResultOpensIconsAndSetWallpaperOpensWallpapers() throws Exception {
		// A non-null second argument makes this a start for a result, which opens the icon page
		// with entry 1 checked.
		DashBoardActivity picker = TestSupport.dashboard(new Intent(), "com.example.launcher").get();
		assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IconListFragment);
		assertEquals(1, menu(picker).getCheckedItemPosition());

		// The wallpaper page loads its list over HTTP from this local server; the finally block
		// stops it even when an assertion fails.
		HttpServer server = TestSupport.wallpaperServer(0);
		try {
			final DashBoardActivity walls = TestSupport.dashboard(new Intent(Intent.ACTION_SET_WALLPAPER), null).get();
			final WallpaperCategoryFragment page = (WallpaperCategoryFragment) walls.getSupportFragmentManager().findFragmentById(R.id.container);
			assertEquals(2, menu(walls).getCheckedItemPosition());
			// The grid gets an adapter only once the wallpaper categories have loaded, so the test
			// waits for it.
			TestSupport.waitFor(() -> page.getGridView().getAdapter() != null);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void newIconsShowOnceAfterAnUpdate() throws Exception {
		skipFirstRun();
		// A stored previous version of 0, with the first run already skipped, makes this launch
		// count as an update rather than a first install.
		RuntimeEnvironment.getApplication().getSharedPreferences("update_manager", 0).edit().putInt("previous_version", 0).commit();
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		// The dialog is found by the simple class name it is tagged with.
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdatedDialog.class.getSimpleName());
		Dialog dialog = fragment.getDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New Icons", shadowOf(dialog).getTitle().toString());
		GridView grid = ((UpdatedDialog) fragment).getGridView();
		IconCategory first = (IconCategory) activity.getConfig().getIconCategoryList().get(0);
		// The dialog's grid holds the first icon category's icons, with the same count and the
		// same first resource.
		assertEquals(first.getIconList().size(), grid.getAdapter().getCount());
		assertEquals(first.getIconList().get(0).getResource(), ((Icon) grid.getAdapter().getItem(0)).getResource());
		assertEquals(View.VISIBLE, grid.getVisibility());

		DashBoardActivity again = TestSupport.dashboard(new Intent(), null).get();
		// A second launch shows no dialog, so the update is announced once.
		assertNull(again.getSupportFragmentManager().findFragmentByTag(UpdatedDialog.class.getSimpleName()));
	}

	@Test
	public void lowMemoryIsLoggedAndDropsPicasso() {
		// The instance is kept so it can be compared with the one that exists after the low-memory
		// call.
		Picasso before = ThemeApplication.picasso();
		((ThemeApplication) RuntimeEnvironment.getApplication()).onLowMemory();
		shadowOf(Looper.getMainLooper()).idle();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
			// The flag is ORed over every item logged under the tag, so any one matching message
			// is enough.
			logged |= "onLowMemory".equals(item.msg);
		}
		assertTrue(logged);
		// A different instance afterwards shows that the old Picasso was dropped and a new one
		// made.
		assertNotSame(before, ThemeApplication.picasso());
	}
}
