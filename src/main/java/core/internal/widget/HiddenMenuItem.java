/*
 * A RelativeLayout that supports the activated drawable state on releases before Honeycomb, where
 * View has no setActivated. On newer releases, both overrides defer to the platform. Older ones
 * keep a local flag and merge state_activated into the drawable state themselves.
 */
package core.internal.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HiddenMenuItem extends RelativeLayout {

    private static final String TAG = HiddenMenuItem.class.getSimpleName();

    private static final int[] ACTIVATED_STATE_SET = {
            android.R.attr.state_activated
    };

    private boolean mActivated = false;

    public HiddenMenuItem(Context context) {
        super(context);
    }

    public HiddenMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiddenMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            // Reserves one extra slot so mergeDrawableStates has room to add state_activated.
            drawableState = super.onCreateDrawableState(extraSpace + ACTIVATED_STATE_SET.length);
            if (mActivated) {
                mergeDrawableStates(drawableState, ACTIVATED_STATE_SET);
            }
        }
        return drawableState;
    }

    @Override
    public void setActivated(boolean activated) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setActivated(activated);
        } else {
            mActivated = activated;
            // Makes the view rebuild its drawable state, which calls onCreateDrawableState again
            // with the new flag.
            refreshDrawableState();
        }
    }
}
