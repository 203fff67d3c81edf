/*
 * Checks that the launcher-icon activity starts the dashboard for a result, and that a dashboard
 * built from that same intent lists its six drawer entries in a fixed order.
 */
package core.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.kovdev.core.R;

import core.TestSupport;
import core.internal.node.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheDashboardWithItsDrawerMenu() {
		LauncherIconActivity launcher = Robolectric.buildActivity(LauncherIconActivity.class).setup().get();
		// Reading the intent from the for-result queue also proves that the launch asked for a
		// result.
		Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(DashBoardActivity.class.getName(), started.getComponent().getClassName());

		DashBoardActivity dashboard = TestSupport.dashboard(started, launcher.getPackageName()).get();

		ListView menu = (ListView) dashboard.findViewById(R.id.menu_container).findViewById(android.R.id.list);
		List<String> titles = new ArrayList<String>();
		// Titles come from the adapter's MenuItem objects rather than from the row views, so the
		// check does not depend on layout.
		for (int x = 0; x < menu.getAdapter().getCount(); x++) {
			titles.add(((MenuItem) menu.getAdapter().getItem(x)).getTitle());
		}
		assertEquals(Arrays.asList("Apply", "Icons", "Wallpapers", "Social", "Help", "Settings"), titles);
	}
}
