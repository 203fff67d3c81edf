/*
 * Fills a row from a Social node: setSocialNode sets the title and icon, then empties the buttons
 * container and adds one button per non-null profile in a fixed order. Each button captures a kind
 * constant and its profile string, and open maps the kind to the matching IntentUtil call. A
 * reused row is safe to refill, since every call rebuilds the buttons from scratch.
 */
package core.internal.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kovdev.core.R;

import core.internal.node.Social;
import core.internal.util.IntentUtil;

/**
 * Row for one social node: its name, its icon and a button for each profile it has.
 */
public class SocialItemView extends LinearLayout {

    /**
     * Kind codes used only inside this view to pick the IntentUtil call in open; their values just
     * need to differ.
     */
    private static final int TWITTER = 0;
    private static final int FACEBOOK = 1;
    private static final int GOOGLE_PLUS = 2;
    private static final int YOUTUBE = 3;
    private static final int WEBSITE = 4;
    private static final int EMAIL = 5;

    public SocialItemView(Context context) {
        super(context);
    }

    public SocialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An icon resource of -1 hides the icon. A null profile gets no button.
     */
    public void setSocialNode(Social node) {
        ((TextView) findViewById(R.id.title)).setText(node.getName());

        ImageView icon = (ImageView) findViewById(R.id.image);
        // Both branches set visibility, so a reused row that hid its icon for an earlier node
        // shows it again.
        if (node.getIconResource() == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(node.getIconResource());
            icon.setVisibility(View.VISIBLE);
        }

        LinearLayout buttons = (LinearLayout) findViewById(R.id.buttons);
        buttons.removeAllViews();
        // Buttons appear in this order; a node with only a website and an email gets two buttons,
        // Web site then E-mail.
        addButton(buttons, "Twitter", TWITTER, node.getTwitterProfile());
        addButton(buttons, "Facebook", FACEBOOK, node.getFacebookProfile());
        addButton(buttons, "Google+", GOOGLE_PLUS, node.getGooglePlusProfile());
        addButton(buttons, "YouTube", YOUTUBE, node.getYoutubeProfile());
        addButton(buttons, "Web site", WEBSITE, node.getWebsiteUrl());
        addButton(buttons, "E-mail", EMAIL, node.getEmailAddress());
    }

    private void addButton(LinearLayout buttons, String label, final int kind, final String profile) {
        if (profile != null) {
            Button button = new Button(getContext());
            button.setText(label);
            // kind and profile are final so the anonymous listener can capture them, one pair per
            // button.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(kind, profile);
                }
            });
            buttons.addView(button);
        }
    }

    private void open(int kind, String profile) {
        final Context c = getContext();
        switch (kind) {
            case TWITTER:
                IntentUtil.startTwitterIntent(c, profile);
                break;
            case FACEBOOK:
                IntentUtil.startFacebookIntent(c, profile);
                break;
            case GOOGLE_PLUS:
                IntentUtil.startGooglePlusIntent(c, profile);
                break;
            case YOUTUBE:
                IntentUtil.startYoutubeIntent(c, profile);
                break;
            case WEBSITE:
                // Web and mail links cast the context to Activity, so this view must be inflated
                // with an Activity context or the click throws ClassCastException.
                IntentUtil.startWebBrowserIntent((Activity) c, profile);
                break;
            case EMAIL:
            default:
                // Any unknown kind falls through to the mail branch; a profile x is opened as
                // mailto:x through the browser intent.
                IntentUtil.startWebBrowserIntent((Activity) c, "mailto:" + profile);
                break;
        }
    }
}
