/*
 * Tests the settings page, reached as drawer entry 5, row by row. Row 0 hides or shows the
 * launcher icon through a confirmation dialog, and row 1 asks for a message and mails a zip of
 * launcher activities built by ActivityDumpService. Row 2 clears the cache, and rows 3 and 4 show
 * the licences and the developer's store link. click() performs a row's item click and returns the
 * newest AlertDialog, and press() clicks one of its buttons. Both drain the main looper so the
 * dialog's work has run before any assertion. The service is built by hand and registered for
 * bindService, so the dialog's start and bind reach it.
 */
package core.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kovdev.core.R;

import core.TestSupport;
import core.app.DashBoardActivity;
import core.app.LauncherIconActivity;
import core.app.service.ActivityDumpService;
import core.internal.util.StorageUtil;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	/**
	 * Held so tests can recreate, pause, stop, start and resume the activity; after a recreate,
	 * activity and list must be looked up again.
	 */
	private ActivityController<DashBoardActivity> controller;
	private DashBoardActivity activity;
	private ListView list;

	@Before
	public void openSettings() throws Exception {
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
		controller = TestSupport.dashboard(new Intent(), null);
		activity = controller.get();
		TestSupport.openPage(activity, 5);
		findList();
	}

	private void findList() {
		list = (ListView) activity.findViewById(R.id.container).findViewById(android.R.id.list);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the preference row and returns the dialog it opened. */
	private AlertDialog click(int row) {
		// The row index serves as both the position and the id of the click.
		list.performItemClick(list.getChildAt(row), row, row);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A row that opens no dialog fails here.
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static View custom(AlertDialog dialog) {
		// The dialog's custom frame holds one view: the message field for row 1 and the licence
		// WebView for row 3.
		return ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
	}

	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private String rowTitle(int row) {
		list.measure(0, 0);
		// A fixed 480 by 800 layout rebuilds the rows, so the title reflects a change made by the
		// dialog.
		list.layout(0, 0, 480, 800);
		return ((TextView) list.getChildAt(row).findViewById(android.R.id.title)).getText().toString();
	}

	/** The service that ProgressDialog starts and binds, as the system would run it. */
	private ServiceController<ActivityDumpService> dumpService() {
		ServiceController<ActivityDumpService> service = Robolectric.buildService(ActivityDumpService.class).create();
		// Binds to ActivityDumpService now receive this hand-built service's binder, as the system
		// would hand it over.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, ActivityDumpService.class), service.get().onBind(null));
		return service;
	}

	private int iconState() {
		// Reads the enabled state of LauncherIconActivity, which is what the row 0 dialog changes.
		return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, LauncherIconActivity.class));
	}

	@Test
	public void launcherIconEntryHidesAndShowsTheIcon() {
		assertEquals(activity.getString(R.string.DisableLauncherIcon), rowTitle(0));
		press(click(0), AlertDialog.BUTTON_NEGATIVE);
		// The negative button leaves the state at its default.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, iconState());

		press(click(0), AlertDialog.BUTTON_POSITIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, iconState());
		assertEquals(activity.getString(R.string.EnableLauncherIcon), rowTitle(0));

		press(click(0), AlertDialog.BUTTON_POSITIVE);
		// A second confirm sets the state to ENABLED, not back to DEFAULT, and restores the row's
		// title.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, iconState());
		assertEquals(activity.getString(R.string.DisableLauncherIcon), rowTitle(0));
	}

	@Test
	public void launcherIconDialogKeptOverARotationStillRenamesTheEntry() {
		// The dialog is left open across the recreate; the restored dialog must still act on the
		// new activity and rename its row.
		click(0);
		activity = controller.recreate().get();
		findList();
		AlertDialog restored = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(restored.isShowing());
		press(restored, AlertDialog.BUTTON_POSITIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, iconState());
		assertEquals(activity.getString(R.string.EnableLauncherIcon), rowTitle(0));
	}

	@Test
	public void activityListIsZippedAndMailedWithTheMessage() throws Exception {
		// Two launcher activities are registered under MAIN with CATEGORY_LAUNCHER, so the dump
		// has two entries to record.
		for (String pkg : new String[] { "com.example.mail", "com.example.maps" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = pkg;
			info.activityInfo.name = pkg + ".Main";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = pkg;
			info.nonLocalizedLabel = pkg;
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
		}
		ServiceController<ActivityDumpService> service = dumpService();

		AlertDialog ask = click(1);
		((EditText) custom(ask)).setText("  Nova on a Pixel ");
		press(ask, AlertDialog.BUTTON_POSITIVE);
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(loading.isShowing());
		assertEquals(activity.getString(R.string.BuildingActList), ((TextView) loading.findViewById(R.id.message)).getText().toString());

		Intent start = shadowOf(activity.getApplication()).getNextStartedService();
		// The started service is not run automatically; the test takes the start intent and
		// delivers it itself.
		service.withIntent(start).startCommand(0, 1);
		// The progress dialog closes when the dump is done, and the chooser has been started by
		// then.
		TestSupport.waitFor(() -> !loading.isShowing());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Nova on a Pixel", mail.getStringExtra(Intent.EXTRA_TEXT));
		File zip = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The zip is written to an activity_dump folder in the app's cache directory.
		assertEquals(new File(StorageUtil.getCacheDirectory(activity), "activity_dump"), zip.getParentFile());
		try (ZipFile file = new ZipFile(zip)) {
			// Each activity gets an image named package_activity.png, and manifest.txt lists the
			// activity names.
			assertTrue(file.getEntry("com.example.mail_com.example.mail.Main.png") != null && file.getEntry("com.example.maps_com.example.maps.Main.png") != null);
			assertTrue(new String(file.getInputStream(file.getEntry("manifest.txt")).readAllBytes()).contains("com.example.maps.Main"));
		}
	}

	@Test
	public void activityListMadeWhileAwayIsMailedOnReturn() throws Exception {
		ServiceController<ActivityDumpService> service = dumpService();
		press(click(1), AlertDialog.BUTTON_POSITIVE);
		// The activity is stopped and the service unbound before the dump runs, so the zip is
		// written while nobody is there to mail it.
		controller.pause().stop();
		service.unbind();
		service.withIntent(shadowOf(activity.getApplication()).getNextStartedService()).startCommand(0, 1);
		File dir = new File(StorageUtil.getCacheDirectory(activity), "activity_dump");
		TestSupport.waitFor(() -> {
			// Until the folder and a complete zip exist, listFiles or the ZipFile constructor
			// throws; the catch turns this into false so waitFor keeps trying.
			try (ZipFile zip = new ZipFile(dir.listFiles()[0])) {
				return zip.getEntry("manifest.txt") != null;
			} catch (Exception e) {
				return false;
			}
		});
		// Nothing is started while the activity is away; the chooser appears only after start and
		// resume, and the progress dialog is closed by then.
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
		controller.start().resume();
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void clearCacheDeletesTheCachedFiles() throws Exception {
		File cached = new File(StorageUtil.getCacheDirectory(activity), "activity_dump/old.zip");
		// Both calls must succeed, so the file really exists before the clear.
		assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
		press(click(2), AlertDialog.BUTTON_POSITIVE);
		assertFalse(cached.exists());
		// Clearing confirms itself with the CacheCleared toast.
		assertEquals(activity.getString(R.string.CacheCleared), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creditsShowTheLicencesAndTheDevelopersStorePage() {
		WebView web = (WebView) custom(click(3));
		// The licence text is loaded into the WebView as data, and it includes the Picasso entry
		// in bold.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<b>Picasso</b>"));

		AlertDialog about = click(4);
		about.findViewById(R.id.button_more).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The more button opens a store search URI built from the developer_name string.
		assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), market.getDataString());
	}
}
