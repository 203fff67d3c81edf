/*
 * Checks UpdateManager.isUpdated against the stored previous version: false on a first run, true
 * once after an upgrade, false again after that.
 */
package core.internal.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Test
	public void firstRunIsNoUpdateAnUpgradeCountsOnceTheSameVersionNever() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(UpdateManager.isUpdated(context));
		// Asking twice on a first run still gives false.
		assertFalse(UpdateManager.isUpdated(context));

		// versionCode is 1; a stored 0 is the version before the update
		context.getSharedPreferences("update_manager", 0).edit().putInt("previous_version", 0).commit();
		assertTrue(UpdateManager.isUpdated(context));
		// The second call is false, so a detected upgrade is reported only once.
		assertFalse(UpdateManager.isUpdated(context));
	}
}
