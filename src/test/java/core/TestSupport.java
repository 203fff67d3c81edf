package core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import core.app.DashBoardActivity;
import core.app.ThemeApplication;
import core.internal.config.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
	 * Runs the main looper until the condition holds, letting background threads work; fails
	 * after 10 s.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int x = 0; x < 400; x++) {
			shadowOf(Looper.getMainLooper()).idle();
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
	 * ThemeApplication keeps its Picasso in a static field, bound to an earlier test's application;
	 * each test starts without one.
	 */
	public static void resetPicasso() throws Exception {
		Field picasso = ThemeApplication.class.getDeclaredField("mPicasso");
		picasso.setAccessible(true);
		picasso.set(null, null);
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
