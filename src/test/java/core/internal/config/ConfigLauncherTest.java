/*
 * Checks that Config builds one Launcher per entry of applyLauncherClass, in array order, each an
 * instance of exactly the named class.
 */
package core.internal.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kovdev.core.R;

import core.TestSupport;
import core.internal.node.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLauncherTest {

	@Test
	public void launcherListHoldsOneInstancePerClassNameInOrder() throws Exception {
		TestSupport.resetConfig();
		Application app = RuntimeEnvironment.getApplication();
		List<String> built = new ArrayList<String>();
		for (Launcher launcher : Config.getInstance(app).getLauncherList()) {
			built.add(launcher.getClass().getName());
		}
		assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.applyLauncherClass)), built);
		// The resource array holds 13 class names, so all 13 must be built.
		assertEquals(13, built.size());
	}
}
