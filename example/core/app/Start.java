package core.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.kovdev.core.R;

import core.internal.node.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: a launcher opens LauncherIconActivity, which opens the
 * dashboard for a result. Prints what the screen shows and writes target/dashboard.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LauncherIconActivity launcher = Robolectric.buildActivity(LauncherIconActivity.class, main).setup().get();
		Intent dashboardIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;

		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent);
		shadowOf(controller.get()).setCallingPackage(launcher.getPackageName());
		DashBoardActivity dashboard = controller.setup().visible().get();

		// the icon page loads its categories in the background
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
		for (int x = 0; x < 200 && (pager == null || pager.getAdapter() == null); x++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			pager = (ViewPager) dashboard.findViewById(R.id.pager);
		}
		// and each icon through Picasso, which hands them over after 200 ms; the drawer's first-run
		// opening comes at 1 s
		for (int x = 0; x < 20; x++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}

		System.out.println("Action bar: " + dashboard.getActionBar().getTitle());
		ListView menu = (ListView) dashboard.findViewById(R.id.menu_container).findViewById(android.R.id.list);
		System.out.println("Drawer:");
		for (int x = 0; x < menu.getAdapter().getCount(); x++) {
			System.out.println((menu.isItemChecked(x) ? "  * " : "    ") + ((MenuItem) menu.getAdapter().getItem(x)).getTitle());
		}
		System.out.println("Page:");
		for (int x = 0; pager != null && x < pager.getAdapter().getCount(); x++) {
			System.out.println("    " + pager.getAdapter().getPageTitle(x));
		}

		View window = dashboard.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/dashboard.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
