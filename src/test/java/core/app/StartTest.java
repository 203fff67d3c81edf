package core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.kovdev.core.R;

import core.internal.node.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheDashboardWithItsDrawerMenu() {
		LauncherIconActivity launcher = Robolectric.buildActivity(LauncherIconActivity.class).setup().get();
		Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(DashBoardActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, started);
		shadowOf(controller.get()).setCallingPackage(launcher.getPackageName());
		DashBoardActivity dashboard = controller.setup().get();

		ListView menu = (ListView) dashboard.findViewById(R.id.menu_container).findViewById(android.R.id.list);
		assertNotNull(menu);
		List<String> titles = new ArrayList<String>();
		for (int x = 0; x < menu.getAdapter().getCount(); x++) {
			titles.add(((MenuItem) menu.getAdapter().getItem(x)).getTitle());
		}
		assertEquals(Arrays.asList("Apply", "Icons", "Wallpapers", "Social", "Help", "Settings"), titles);
	}
}
