package core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.kovdev.core.R;
import com.sun.net.httpserver.HttpServer;

import core.app.DashBoardActivity;
import core.app.ThemeApplication;
import core.internal.config.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * What the tests share: starting the dashboard as the app is started, waiting for its background
 * work, a fresh Config, and the stand-in wallpaper server.
 */
public final class TestSupport {

	/** The port of R.string.wallpaper_manifest_url */
	public static final int WALLPAPER_PORT = 8765;

	private TestSupport() {
	}

	/**
	 * Starts the dashboard with the intent; a caller package makes it a start for a result, as
	 * LauncherIconActivity and icon pickers do.
	 */
	public static ActivityController<DashBoardActivity> dashboard(Intent intent, String callingPackage) {
		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, intent);
		if (callingPackage != null) {
			shadowOf(controller.get()).setCallingPackage(callingPackage);
		}
		return controller.setup();
	}

	/**
	 * Taps the drawer entry at the position, as a user opens a page.
	 */
	public static void openPage(Activity activity, int position) {
		ListView menu = (ListView) activity.findViewById(R.id.menu_container).findViewById(android.R.id.list);
		menu.performItemClick(menu.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds, letting background threads work; fails
	 * after 10 s. The device clock moves on with the real one, as Picasso's dispatcher waits on it.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int x = 0; x < 400; x++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting");
	}

	/**
	 * Config is a process-wide singleton that caches what it reads; each test starts from a new one.
	 */
	public static void resetConfig() throws Exception {
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * ThemeApplication keeps one Picasso for the process; one built in an earlier test belongs to
	 * that test's application, and shutting it down in this one fails. Drops it unshut.
	 */
	public static void resetPicasso() throws Exception {
		Field picasso = ThemeApplication.class.getDeclaredField("mPicasso");
		picasso.setAccessible(true);
		picasso.set(null, null);
	}

	/**
	 * Installs an app whose activity views links of the given schemes, as a browser, a mail or a
	 * video app would.
	 */
	public static void installViewer(String packageName, String... schemes) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		pm.installPackage(info);
		ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
		pm.addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		pm.addIntentFilterForActivity(viewer, filter);
	}

	/**
	 * Serves stubs/walls on this machine, as README tells for a run; status 0 serves the files,
	 * another status answers every request with it.
	 */
	public static HttpServer wallpaperServer(final int status) throws Exception {
		final File root = new File("stubs/walls");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", WALLPAPER_PORT), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (status != 0 || !file.isFile()) {
				exchange.sendResponseHeaders(status != 0 ? status : 404, -1);
			} else {
				exchange.sendResponseHeaders(200, file.length());
				Files.copy(file.toPath(), exchange.getResponseBody());
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
