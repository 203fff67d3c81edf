/*
 * Opens the dashboard on page 3 under Robolectric and checks the social row and the feedback form
 * found there. The first test taps each profile button and reads the URL of the activity it
 * starts. It expects web or mail links while only a browser and a mail app are installed, and
 * app-specific schemes once Twitter and Facebook viewers exist. The second test checks the
 * feedback form. Send stays disabled for blank text, a confirmation dialog stands between the tap
 * and the mail, the text and dialog survive activity recreation, and the mail goes out through a
 * chooser. Setup stores the controller and the row that both helpers use.
 */
package core.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kovdev.core.R;

import core.TestSupport;
import core.app.DashBoardActivity;
import core.app.node.social.Ben;
import core.internal.widget.SocialItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

	private ActivityController<DashBoardActivity> controller;
	private SocialItemView row;

	@Before
	public void openSocial() throws Exception {
		TestSupport.resetConfig();
		TestSupport.resetPicasso();
		// The controller is kept, not just its activity, so that the feedback test can recreate
		// the activity later.
		controller = TestSupport.dashboard(new Intent(), null);
		TestSupport.openPage(controller.get(), 3);
		// The row is found as the parent of the buttons container, so its title, image and buttons
		// can all be reached from it.
		row = (SocialItemView) controller.get().findViewById(R.id.buttons).getParent();
		// As on a device, a start that no app takes fails
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the data string of the activity the tap started, or null if none started. With
	 * checkActivities(true), a start that no installed app handles fails, so it is not recorded.
	 * Returns "no button" when no child carries the label, so a missing button is told apart from
	 * one that started nothing. getNextStartedActivity removes the intent it returns, so each tap
	 * sees only its own start.
	 */
	private String tap(String label) {
		ViewGroup buttons = (ViewGroup) row.findViewById(R.id.buttons);
		for (int x = 0; x < buttons.getChildCount(); x++) {
			// Assumes every child of the buttons container is a Button.
			if (label.equals(((Button) buttons.getChildAt(x)).getText().toString())) {
				buttons.getChildAt(x).performClick();
				Intent started = shadowOf(controller.get()).getNextStartedActivity();
				return started == null ? null : started.getDataString();
			}
		}
		return "no button";
	}

	@Test
	public void eachProfileThatIsSetGetsAButtonThatOpensIt() {
		assertEquals("themestudio", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
		// One button for each of the six profiles in the default node.
		assertEquals(6, ((ViewGroup) row.findViewById(R.id.buttons)).getChildCount());

		// With only these viewers installed, every profile falls back to its http(s) or mailto
		// link.
		TestSupport.installViewer("com.android.browser", "http", "https");
		TestSupport.installViewer("com.android.email", "mailto");
		assertEquals("https://twitter.com/#!/themestudio", tap("Twitter"));
		assertEquals("https://www.facebook.com/100000000000001", tap("Facebook"));
		assertEquals("https://plus.google.com/100000000000000000001/posts", tap("Google+"));
		assertEquals("http://www.youtube.com/user/themestudio0", tap("YouTube"));
		assertEquals("http://www.themestudio.example/", tap("Web site"));
		assertEquals("mailto:support@themestudio.example", tap("E-mail"));

		// Once apps for the twitter and fb schemes exist, those two buttons switch to app links,
		// while the others keep their web links.
		TestSupport.installViewer("com.twitter.android", "twitter");
		TestSupport.installViewer("com.facebook.katana", "fb");
		assertEquals("twitter://user?screen_name=themestudio", tap("Twitter"));
		assertEquals("fb://page/100000000000001", tap("Facebook"));

		// A node without icon (-1) and with null profiles
		row.setSocialNode(new Ben());
		assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
		// Ben yields three buttons, and Facebook is not among them, so tap finds no match.
		assertEquals(3, ((ViewGroup) row.findViewById(R.id.buttons)).getChildCount());
		assertEquals("no button", tap("Facebook"));
	}

	@Test
	public void feedbackIsConfirmedThenMailedAndSurvivesRecreation() {
		EditText edit = (EditText) controller.get().findViewById(R.id.contact_message);
		Button send = (Button) controller.get().findViewById(R.id.send_feedback);
		// Send starts disabled with an empty field, and whitespace alone does not enable it.
		assertFalse(send.isEnabled());
		edit.setText("   ");
		assertFalse(send.isEnabled());
		edit.setText("  Icons are great  ");
		assertTrue(send.isEnabled());

		send.performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the confirmation closes it and starts nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		// The screen is recreated while the confirmation shows
		send.performClick();
		idle();
		controller.recreate();
		idle();
		DashBoardActivity activity = controller.get();
		// After recreation the field holds the text with its surrounding spaces trimmed, and send
		// is still enabled.
		assertEquals("Icons are great", ((EditText) activity.findViewById(R.id.contact_message)).getText().toString());
		assertTrue(activity.findViewById(R.id.send_feedback).isEnabled());

		// Turned off so the chooser start is recorded even though no app is registered for it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// The dialog shown after recreation is the one confirmed here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The recipient is the feedback address, not the support address behind the row's E-mail
		// button.
		assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));
		assertEquals("Icons are great", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
