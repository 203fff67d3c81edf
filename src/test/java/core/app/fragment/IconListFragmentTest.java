/*
 * Tests the icon page both when browsing and when started with the icon-pick action from a calling
 * package. The pager shows one page per icon category, and the picker tests also show a docks
 * page. A tap in picker mode finishes the activity with the chosen resource, and the search view
 * suggests icons by title. The helpers wait through TestSupport.waitFor because the pager adapter,
 * page views and images fill in after the activity starts. assertPicked holds the result format
 * that both the grids and the search suggestions must return.
 */
package core.app.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.kovdev.core.R;

import core.TestSupport;
import core.app.DashBoardActivity;
import core.app.ThemeApplication;
import core.app.fragment.icon.IconFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class IconListFragmentTest {

	/**
	 * The intent action that puts the dashboard in picker mode in these tests.
	 */
	private static final String PICK = "org.adw.launcher.icons.ACTION_PICK_ICON";
	/**
	 * Prefix of the result extra keys checked by assertPicked.
	 */
	private static final String ADW = "org.adw.launcher.docks.";

	@Before
	public void setUp() throws Exception {
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
	}

	/** Shuts this test's Picasso down while its receiver is still registered. */
	@After
	public void tearDown() {
		ThemeApplication.cleanup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ViewPager pager(final Activity activity) throws Exception {
		// The pager gets its adapter only after the icon data has loaded, so callers go through
		// this wait first.
		TestSupport.waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	private static List<String> titles(ViewPager pager) {
		List<String> titles = new ArrayList<String>();
		for (int x = 0; x < pager.getAdapter().getCount(); x++) {
			titles.add(pager.getAdapter().getPageTitle(x).toString());
		}
		return titles;
	}

	/** The page's grid or list once its first image has loaded. */
	private static AbsListView loaded(ViewPager pager, int page) throws Exception {
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		// Switching without smooth scrolling makes the page current at once; the test then waits
		// for its view and for the first row's image to be drawn.
		pager.setCurrentItem(page, false);
		TestSupport.waitFor(() -> f.getView() != null);
		// Icon pages expose a grid and the docks page exposes a list; both are AbsListView, so
		// callers click them the same way.
		final AbsListView list = f instanceof IconFragment ? ((IconFragment) f).getGridView() : ((DocksFragment) f).getListView();
		TestSupport.waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
		return list;
	}

	private static void assertPicked(Activity activity, int res, boolean icon) {
		// A pick finishes with RESULT_OK and returns the package, the resource's full name and an
		// android.resource URI ending in the resource id, for example ".../" + R.drawable.camera.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("com.kovdev.core", data.getStringExtra(ADW + "PACKAGE_NAME"));
		assertEquals(activity.getResources().getResourceName(res), data.getStringExtra(ADW + "RESOURCE_NAME"));
		assertEquals("android.resource://com.kovdev.core/" + res, data.getDataString());
		// Only icon picks also carry a bitmap under "icon" and the shortcut icon resource; dock
		// picks leave them out.
		if (icon) {
			assertNotNull(data.getParcelableExtra("icon"));
			assertEquals(res, data.getIntExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 0));
		}
	}

	@Test
	public void browsingShowsOneGridPerCategoryAndATapPicksNothing() throws Exception {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		TestSupport.openPage(activity, 1);
		ViewPager pager = pager(activity);

		assertEquals(Arrays.asList("System", "Apps"), titles(pager));
		AbsListView grid = loaded(pager, 0);
		// The first category holds four icons, and the page indicator is shown.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());

		grid.getChildAt(0).findViewById(R.id.overlay).performClick();
		// Without the pick action, a tap does not finish the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tappingAnIconReturnsItToThePicker() throws Exception {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(PICK), "org.adw.launcher").get();
		loaded(pager(activity), 0).getChildAt(0).findViewById(R.id.overlay).performClick();
		// The first icon in the first category is the camera drawable.
		assertPicked(activity, R.drawable.camera, true);
	}

	@Test
	public void searchSuggestsMatchingIconsAndASuggestionIsPicked() throws Exception {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(PICK), "org.adw.launcher").get();
		pager(activity);
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
		// expandActionView returns true only when the search view actually opens.
		assertTrue(item.expandActionView());
		SearchView search = (SearchView) item.getActionView();

		assertEquals(Arrays.asList("Web Browser"), suggest(search, "web"));
		assertEquals(Arrays.asList(), suggest(search, "zzz"));
		// Matching ignores case and surrounding spaces, so "  CAM " finds Camera, and a query with
		// no match gives an empty list.
		assertEquals(Arrays.asList("Camera"), suggest(search, "  CAM "));

		SearchView.SearchAutoComplete text = (SearchView.SearchAutoComplete) search.findViewById(
				activity.getResources().getIdentifier("android:id/search_src_text", null, null));
		// Clicking position 0 picks the first suggestion of the last query, Camera, and returns it
		// like a grid tap.
		text.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertPicked(activity, R.drawable.camera, true);
	}

	@Test
	public void searchOpenedWhileTheIconsLoadSuggestsThemWhenOpenedAgain() throws Exception {
		// The paused executor holds the loading tasks, so search is opened and closed before any
		// icons exist.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		DashBoardActivity activity = TestSupport.dashboard(new Intent(), null).get();
		TestSupport.openPage(activity, 1);
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
		assertTrue(item.expandActionView() && item.collapseActionView());

		// The held loads run only now; reopening the search must then use the loaded icons.
		loads.runAll();
		pager(activity);
		assertTrue(item.expandActionView());
		assertEquals(Arrays.asList("Web Browser"), suggest((SearchView) item.getActionView(), "web"));
	}

	private static List<String> suggest(final SearchView search, String query) throws Exception {
		// Suggestions arrive as a new cursor, so the old cursor is kept and the test waits until
		// it has been replaced.
		final Cursor before = search.getSuggestionsAdapter().getCursor();
		search.setQuery(query, false);
		TestSupport.waitFor(() -> search.getSuggestionsAdapter().getCursor() != before);
		List<String> titles = new ArrayList<String>();
		Cursor cursor = search.getSuggestionsAdapter().getCursor();
		// moveToPosition returns false past the end, which ends the loop, and an empty cursor
		// gives an empty list; column 1 holds the title.
		for (int x = 0; cursor.moveToPosition(x); x++) {
			titles.add(cursor.getString(1));
		}
		return titles;
	}

	@Test
	public void tappingADockReturnsItToThePicker() throws Exception {
		DashBoardActivity activity = TestSupport.dashboard(new Intent(PICK), "org.adw.launcher").get();
		ViewPager pager = pager(activity);
		// The docks page comes third, after the two icon categories.
		assertEquals(Arrays.asList("System", "Apps", "DOCKS"), titles(pager));
		loaded(pager, 2).getChildAt(0).findViewById(R.id.overlay).performClick();
		// Passing false skips the icon extras, which dock results do not carry.
		assertPicked(activity, R.drawable.dock_glass, false);
	}
}
