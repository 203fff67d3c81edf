package core.internal.app;

import android.support.v4.widget.DrawerLayout;

import com.google.analytics.tracking.android.Tracker;

import core.internal.config.Config;

/**
 * Provides the cross-activity functions shared by {@link BaseActivityImpl}
 * and its fragments
 * 
 */
public interface BaseActivity {

    /**
     * Gets the global DrawerLayout for use in the Fragment
     */
    public DrawerLayout getDrawerLayout();

    /**
     * Gets a Google Analytics {@link Tracker} for this application
     */
    public Tracker getTracker();

    /**
     * Gets the config
     */
    public Config getConfig();

}
