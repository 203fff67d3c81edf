package core.internal.app;

import android.support.v4.app.Fragment;

/**
 * Interface for the {@link core.app.fragment.HiddenMenuFragment} and its components
 *
 */
public interface HiddenMenuClickListener {

    /**
     * Signals that a menu item was clicked
     */
    public void onMenuClickListener(Fragment f);

}
