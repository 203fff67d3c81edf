/*
 * An expandable help row. Its title always shows, and tapping it opens or closes a body container.
 * On open, the body is inflated from a text layout or a YouTube layout, chosen by the Help item's
 * type, and the inflated view is reused while the type still matches. For YouTube items, the play
 * button passes the item's link to a YouTubeClickListener supplied by the host. setHelpItem must
 * be called before setState, because setState reads mHelpItem and the views that init looks up.
 */
package core.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kovdev.core.R;

import core.internal.node.Help;

public class HelpItemView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "HelpItemView";

    private Help mHelpItem;
    private LinearLayout mContainer;
    /**
     * Tracks the requested state. setState updates it first.
     */
    private boolean mOpen = false;
    private YouTubeClickListener mYouTubeClickListener;
    private TextView mTitle;
    private ImageView mArrow;

    public static interface YouTubeClickListener {
        public void onClick(String id);
    }

    public HelpItemView(Context context) {
        super(context);
    }

    public HelpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHelpItem(Help helpItem, YouTubeClickListener clickListener) {
        mHelpItem = helpItem;
        mYouTubeClickListener = clickListener;
        init();
    }

    @Override
    public void onClick(View view) {
        setState(!mOpen, true);
    }

    /**
     * Looks up child views only once, on the first call. Each call refreshes the title, and a null
     * mHelpItem throws here.
     */
    public void init() {
        if(mContainer == null) {
            mContainer = (LinearLayout) super.findViewById(R.id.help_content);
        }
        if (mArrow == null) {
            mArrow = (ImageView) super.findViewById(R.id.arrow);
        }
        if (mTitle == null) {
            mTitle = (TextView) super.findViewById(R.id.title);
        }
        mTitle.setText(mHelpItem.getTitle());
    }

    public boolean getCurrentState() {
        return mOpen;
    }

    public boolean setState(boolean newState, boolean animate) {
        mOpen = newState;
        // addView is false here, so both branches resize the container through layout params
        // instead of running expand or collapse.
        boolean addView = false;
        if(!newState) {
            mArrow.setImageResource(R.drawable.ic_arrow_hide);
            if (addView) {
                collapse(mContainer);
            } else {
                // Hides the body by setting its height to 0 while keeping its children for the
                // next open.
                mContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        } else {

            TextView tv = (TextView) mContainer.findViewById(R.id.body_text);
            View playButton = mContainer.findViewById(R.id.body_youtube);
            // Reinflates when no body exists yet or its kind does not match the item's type. For
            // example, a container that holds the text layout gets the YouTube layout once the
            // item becomes YOUTUBE.
            if (tv == null || ((playButton == null && mHelpItem.getType() == Help.HelpType.YOUTUBE) || (playButton != null && mHelpItem.getType() == Help.HelpType.TEXT))) {
                View view;
                switch (mHelpItem.getType()) {
                    case YOUTUBE:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.view_help_youtube, null, false);
                        break;
                    case TEXT:
                    default:
                        view = LayoutInflater.from(getContext()).inflate(R.layout.view_help, null, false);
                        break;
                }
                mContainer.removeAllViews();
                mContainer.addView(view);
            }

            // Looked up again because the container may have just been replaced.
            TextView tv1 = (TextView)mContainer.findViewById(R.id.body_text);
            tv1.setText(mHelpItem.getBody());

            if(mHelpItem.getType() == Help.HelpType.YOUTUBE) {
                playButton = mContainer.findViewById(R.id.body_youtube);
                // A new listener on each open replaces the old one, so the link read is always the
                // current mHelpItem's.
                playButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mYouTubeClickListener != null) {
                            mYouTubeClickListener.onClick(mHelpItem.getLink());
                        }
                    }
                });
            }
            mArrow.setImageResource(R.drawable.ic_arrow_show);
            if (addView) {
                expand(mContainer);
            } else {
                mContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            newState = mOpen;
        }
        // Returns the requested state in both branches.
        return newState;
    }

    public void expand(final View v) {
        // Measures with the raw constants MATCH_PARENT and WRAP_CONTENT as measure specs, then
        // reads the natural height as the target.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end, the height switches to WRAP_CONTENT so later content changes can
                // resize the view. Until then, it scales linearly. For example, a 200 px target at
                // t=0.25 gives 50 px.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(getAnimationTime());
        v.startAnimation(a);
    }

    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Shrinks linearly from the last measured height. For example, 200 px at
                    // t=0.75 gives 50 px. At t=1, the view becomes GONE instead.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(getAnimationTime());
        v.startAnimation(a);
    }

    public int getAnimationTime() {
        // A duration of 0 ms makes expand and collapse take effect immediately.
        return 0;
    }
}
