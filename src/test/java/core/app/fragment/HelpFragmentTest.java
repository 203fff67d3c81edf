/*
 * Checks the help page, reached as drawer entry 4. Each question row starts collapsed and a tap
 * toggles its answer. The open state follows the list position rather than the reused view and
 * survives recreating the activity. A video answer either starts the YouTube standalone player or
 * shows a missing-app dialog. Row state is read only through answer(), which treats a zero content
 * height as collapsed and requires the arrow drawable to match that state.
 */
package core.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.kovdev.core.R;

import core.TestSupport;
import core.app.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

	/**
	 * Kept as a controller so a test can recreate the activity and then read the new instance
	 * through get().
	 */
	private ActivityController<DashBoardActivity> controller;

	@Before
	public void openHelp() throws Exception {
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
		controller = TestSupport.dashboard(new Intent(), null);
		TestSupport.openPage(controller.get(), 4);
	}

	private ListView list() {
		return (ListView) controller.get().findViewById(R.id.container).findViewById(android.R.id.list);
	}

	private View row(int position) {
		// Draining the main looper first lets layout and work posted by a click finish before the
		// row is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list().getChildAt(position);
	}

	/** The body shown, or null while the row is collapsed */
	private static String answer(View row) {
		View content = row.findViewById(R.id.help_content);
		// The arrow is identified by the resource id its drawable was created from.
		int arrow = shadowOf(((ImageView) row.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId();
		// A collapsed row must show the hide arrow and yields null; an open row must show the show
		// arrow and yields its body text.
		if (content.getLayoutParams().height == 0) {
			assertEquals(R.drawable.ic_arrow_hide, arrow);
			return null;
		}
		assertEquals(R.drawable.ic_arrow_show, arrow);
		return ((TextView) content.findViewById(R.id.body_text)).getText().toString();
	}

	@Test
	public void tappingAQuestionTogglesItsAnswerWhichSurvivesScrollingAndRecreation() {
		String[] titles = controller.get().getResources().getStringArray(R.array.help_title);
		String[] bodies = controller.get().getResources().getStringArray(R.array.help_body);
		// The list has one row per entry in the help_title array, and every row starts with its
		// answer hidden.
		assertEquals(titles.length, list().getCount());
		for (int x = 0; x < titles.length; x++) {
			assertEquals(titles[x], ((TextView) row(x).findViewById(R.id.title)).getText().toString());
			assertNull(answer(row(x)));
		}

		row(0).performClick();
		assertEquals(bodies[0], answer(row(0)));
		row(0).performClick();
		assertNull(answer(row(0)));

		row(1).performClick();
		// Scrolling hands a row's view to another position and back
		View recycled = list().getAdapter().getView(0, row(1), list());
		assertNull(answer(recycled));
		assertEquals(bodies[1], answer(list().getAdapter().getView(1, recycled, list())));

		controller.recreate();
		// After recreation only row 1 is open, because row 0 was closed again before.
		assertNull(answer(row(0)));
		assertEquals(bodies[1], answer(row(1)));
		assertNull(answer(row(2)));
	}

	@Test
	public void aVideoAnswerPlaysInTheYouTubeAppOrSaysItIsMissing() {
		row(0).performClick();
		// The first answer has no video button, while the third one has a visible button.
		assertNull(row(0).findViewById(R.id.body_youtube));
		row(2).performClick();
		View play = row(2).findViewById(R.id.body_youtube);
		assertEquals(View.VISIBLE, play.getVisibility());

		play.performClick();
		AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(missing.isShowing());
		assertTrue(shadowOf(missing).getMessage().toString().contains("YouTube app is missing"));
		// While the app is absent, the click only shows the dialog and starts nothing.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		missing.dismiss();

		// Registering the YouTube package as a viewer for the vnd.youtube scheme makes the same
		// button start the player on the next click.
		TestSupport.installViewer(YouTubeStandalonePlayer.YOUTUBE_PACKAGE, "vnd.youtube");

		play.performClick();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		// The expected video id is entry 2 of help_link, the same index as the clicked row.
		String video = controller.get().getResources().getStringArray(R.array.help_link)[2];
		assertEquals(video, started.getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));
		assertEquals(controller.get().getString(R.string.youtube_api_key), started.getStringExtra(YouTubeStandalonePlayer.EXTRA_DEVELOPER_KEY));
	}
}
