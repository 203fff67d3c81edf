/*
 * Builds Config over a map of made-up string arrays and checks how the icon categories are
 * assembled. Per-category arrays are looked up by name, unknown drawable names are skipped, and a
 * category left with no icons is dropped. Mismatched list lengths give a null category list. Each
 * config call resets Config first, so the second build in the test starts over.
 */
package core.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.kovdev.core.R;

import core.TestSupport;
import core.internal.node.Icon;
import core.internal.node.IconCategory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigIconTest {

	/** Config over the given arrays; array names resolve to made-up ids, drawables as in the app. */
	private static Config config(final Map<Integer, String[]> arrays) throws Exception {
		TestSupport.resetConfig();
		final Context app = RuntimeEnvironment.getApplication();
		final Resources base = app.getResources();
		final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String[] getStringArray(int id) {
				// An id missing from the map gives null.
				return arrays.get(id);
			}

			@Override
			public int getIdentifier(String name, String type, String pkg) {
				// Array names map to 1000 plus their length, so "a" is 1001, "bb" 1002, "ccc" 1003
				// and "dddd" 1004. Other resource types go to the real resources, so drawable
				// names resolve as in the app.
				return type.equals("array") ? 1000 + name.length() : base.getIdentifier(name, type, pkg);
			}
		};
		return Config.getInstance(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return res;
			}
		});
	}

	@Test
	public void categoriesSkipUnknownDrawablesAndDropEmptyOnes() throws Exception {
		Map<Integer, String[]> arrays = new HashMap<Integer, String[]>();
		arrays.put(R.array.iconNameList, new String[] { "Mixed", "Empty" });
		arrays.put(R.array.iconResList, new String[] { "a", "bb" });
		arrays.put(R.array.iconSearchList, new String[] { "ccc", "dddd" });
		// Category "Mixed" takes its drawables from "a" (1001) and its display names from "ccc"
		// (1003). "Empty" uses 1002 and 1004.
		arrays.put(1001, new String[] { "camera", "no_such_icon", "maps" });
		arrays.put(1003, new String[] { "Camera", "Nothing", "Maps" });
		arrays.put(1002, new String[] { "no_such_icon" });
		arrays.put(1004, new String[] { "Nothing" });

		List<IconCategory> categories = config(arrays).getIconCategoryList();
		// "Empty" has only an unknown drawable, so after skipping it has no icons and is left out.
		assertEquals(1, categories.size());
		assertEquals("Mixed", categories.get(0).getCategoryName());
		List<Icon> icons = categories.get(0).getIconList();
		// no_such_icon is skipped, so maps moves up to index 1. Its name comes from the same index
		// in the display list, and its search name is the drawable name.
		assertEquals(Arrays.asList(R.drawable.camera, R.drawable.maps), Arrays.asList(icons.get(0).getResource(), icons.get(1).getResource()));
		assertEquals("Maps", icons.get(1).getName());
		assertEquals("maps", icons.get(1).getSearchName());

		// iconResList is now shorter than iconNameList, which gives a null list rather than a
		// partial one.
		arrays.put(R.array.iconResList, new String[] { "a" });
		assertNull(config(arrays).getIconCategoryList());
	}
}
