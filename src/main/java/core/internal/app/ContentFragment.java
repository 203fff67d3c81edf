package core.internal.app;

import android.support.v4.widget.DrawerLayout;

import com.google.analytics.tracking.android.Tracker;

/**
 * A Fragment that provides views in the {@link DrawerLayout} a central point
 * of access to activity level resources
 * 
 */
public interface ContentFragment extends BaseActivity {

    /**
     * Get the title associated with the fragment
     */
    public String getTitle();

    /**
     * Get the tag associated with the fragment
     */
    public String getFragmentTag();

    /**
     * Redeclared from BaseActivity so the drawer and tracker are part of this interface's own
     * contract.
     */
    @Override
    public DrawerLayout getDrawerLayout();

    @Override
    public Tracker getTracker();

}
