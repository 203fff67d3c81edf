/*
 * Drives the wallpaper page against a local HTTP server from TestSupport.wallpaperServer. The
 * tests check that it loads three category rows and keeps the parsed list in Config for reopening,
 * and that it alerts when offline or when the server was started with 500. They also check that
 * tapping a row shows only that row's buttons, that save writes a JPEG or alerts on failure, and
 * that apply sets the system wallpaper. Helpers open the page, wait for thumbnails and find alert
 * text anywhere in the window. The server field is shared with tearDown, which stops whatever
 * server a test left running.
 */
package core.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.kovdev.core.R;
import com.sun.net.httpserver.HttpServer;

import core.TestSupport;
import core.app.DashBoardActivity;
import core.internal.config.Config;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCategoryFragmentTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
		// Storage is mounted, as on a device; else saving falls back to the app's own files
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// The crouton queue outlives the test
		Crouton.cancelAllCroutons();
		// Null when the test never started a server or already stopped it itself.
		if (server != null) {
			server.stop(0);
		}
	}

	private static DashBoardActivity openWallpapers() {
		// Each call builds a new dashboard activity, so a test can open the page more than once
		// independently.
		return click(TestSupport.dashboard(new Intent(), null).get());
	}

	/** Clicks the drawer's "Wallpapers" entry. */
	private static DashBoardActivity click(DashBoardActivity activity) {
		TestSupport.openPage(activity, 2);
		return activity;
	}

	private static TwoWayGridView grid(DashBoardActivity activity) {
		// The fragment is found by its tag "Wallpapers", so this fails if the page was not opened
		// on this activity.
		return ((WallpaperCategoryFragment) activity.getSupportFragmentManager().findFragmentByTag("Wallpapers")).getGridView();
	}

	/** The grid once its three rows show their thumbnails. */
	private static TwoWayGridView loaded(DashBoardActivity activity) throws Exception {
		// Waiting for the third row's thumbnail drawable, not just three children, keeps tests
		// from acting before the images have arrived.
		TestSupport.waitFor(() -> grid(activity).getChildCount() == 3
				&& ((ImageView) grid(activity).getChildAt(2).findViewById(R.id.wp_thumb)).getDrawable() != null);
		return grid(activity);
	}

	private static void tap(TwoWayGridView grid, int row, int button) {
		// The overlay tap reveals that row's buttons container, and only then is the chosen button
		// clicked.
		grid.getChildAt(row).findViewById(R.id.overlay).performClick();
		grid.getChildAt(row).findViewById(button).performClick();
	}

	private static boolean shows(View view, String text) {
		// Searches depth-first and is true on the first TextView whose whole text matches exactly.
		// A view that is not a ViewGroup ends the loop at once.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int x = 0; view instanceof ViewGroup && x < ((ViewGroup) view).getChildCount(); x++) {
			if (shows(((ViewGroup) view).getChildAt(x), text)) {
				return true;
			}
		}
		return false;
	}

	private static void waitForAlert(DashBoardActivity activity, String text) throws Exception {
		// Scanning the whole decor view finds the alert wherever it is attached in the window.
		TestSupport.waitFor(() -> shows(activity.getWindow().getDecorView(), text));
	}

	@Test
	public void listShowsTheFirstCategoryAndKeepsItForReopening() throws Exception {
		server = TestSupport.wallpaperServer(0);
		DashBoardActivity activity = openWallpapers();
		assertEquals(3, loaded(activity).getAdapter().getCount());
		// The parsed manifest sits in the Config singleton: the first category's second wallpaper
		// is "Forest".
		assertEquals("Forest", Config.getInstance(null).getWallpaperList().get(0).wallpaperList.get(1).name);

		server.stop(0);
		server = null;
		// The server is gone, yet reopening still shows three rows, so the list comes from Config
		// and is not fetched again.
		assertEquals(3, grid(click(activity)).getAdapter().getCount());
	}

	@Test
	public void withoutNetworkOrReadableManifestItAlerts() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected Wi-Fi network makes the page alert before it tries any download.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, false));
		DashBoardActivity offline = openWallpapers();
		waitForAlert(offline, "You don't have internet!");
		// On failure the grid stays visible but empty.
		assertEquals(View.VISIBLE, grid(offline).getVisibility());
		assertEquals(0, grid(offline).getChildCount());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		server = TestSupport.wallpaperServer(500);
		DashBoardActivity failed = openWallpapers();
		waitForAlert(failed, "Unable to load wallpapers");
		assertEquals(View.VISIBLE, grid(failed).getVisibility());
	}

	@Test
	public void tapShowsOnlyThatRowsButtons() throws Exception {
		server = TestSupport.wallpaperServer(0);
		TwoWayGridView grid = loaded(openWallpapers());
		grid.getChildAt(0).findViewById(R.id.overlay).performClick();
		grid.getChildAt(1).findViewById(R.id.overlay).performClick();
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.buttons_container).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.buttons_container).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.buttons_container).getVisibility());
	}

	@Test
	public void saveWritesTheJpegOrAlerts() throws Exception {
		server = TestSupport.wallpaperServer(0);
		DashBoardActivity activity = openWallpapers();
		tap(loaded(activity), 1, R.id.button_save);
		waitForAlert(activity, "Wallpaper Saved!");
		// The file is named from the last segment of the wallpaper URL and saved under
		// DCIM/CoreTheme on external storage.
		File directory = new File(Environment.getExternalStorageDirectory(), "DCIM/CoreTheme");
		File file = new File(directory, "forest.jpg");
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// FF D8 is the JPEG start-of-image marker, so the saved bytes are the image itself.
		assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);

		// A file in the directory's place: writing fails
		assertTrue(file.delete() && directory.delete() && directory.createNewFile());
		tap(grid(activity), 1, R.id.button_save);
		waitForAlert(activity, "Something Went Wrong, Please Try Again!");
	}

	@Test
	public void applySetsTheWallpaperAndEndsASetWallpaperStart() throws Exception {
		server = TestSupport.wallpaperServer(0);
		DashBoardActivity activity = openWallpapers();
		tap(loaded(activity), 0, R.id.button_apply);
		waitForAlert(activity, "Wallpaper Set!");
		// Apply sets the system wallpaper and leaves an ordinary launch running.
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertFalse(activity.isFinishing());

		// Opened with ACTION_SET_WALLPAPER and no page click, so this launch shows the wallpaper
		// grid by itself.
		DashBoardActivity picker = TestSupport.dashboard(new Intent(Intent.ACTION_SET_WALLPAPER), null).get();
		tap(loaded(picker), 0, R.id.button_apply);
		// In this picker mode, applying a wallpaper finishes the activity.
		TestSupport.waitFor(picker::isFinishing);
	}
}
