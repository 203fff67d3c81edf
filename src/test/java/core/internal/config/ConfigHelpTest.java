/*
 * Feeds Config a context whose Resources return made-up help arrays, then checks how each
 * help_link entry sets an item's type and link.
 */
package core.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.kovdev.core.R;

import core.TestSupport;
import core.internal.node.Help;
import core.internal.node.Help.HelpType;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelpTest {

	@Before
	public void freshConfig() throws Exception {
		TestSupport.resetConfig();
	}

	private static List<Help> help(Context context) {
		return Config.getInstance(context).getFactsAndQuestionsList();
	}

	@Test
	public void anEmptyOrNullLinkInAnyCaseGivesATextAnswer() {
		final Context app = RuntimeEnvironment.getApplication();
		final Resources base = app.getResources();
		// help_link holds four empty or null forms and one real value. Every other array returns
		// five letters, so each list lines up with the links.
		final Resources made = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String[] getStringArray(int id) {
				if (id == R.array.help_link) {
					return new String[] { "", "@NULL", "@null", null, "vid" };
				}
				return new String[] { "a", "b", "c", "d", "e" };
			}
		};
		List<Help> list = help(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return made;
			}
		});
		// Case does not matter: "", "@NULL", "@null" and a null entry all give a TEXT item with a
		// null link. "vid" gives a YOUTUBE item whose link is "vid".
		assertEquals(5, list.size());
		for (int x = 0; x < 4; x++) {
			assertEquals(HelpType.TEXT, list.get(x).getType());
			assertNull(list.get(x).getLink());
		}
		assertEquals(HelpType.YOUTUBE, list.get(4).getType());
		assertEquals("vid", list.get(4).getLink());
	}
}
