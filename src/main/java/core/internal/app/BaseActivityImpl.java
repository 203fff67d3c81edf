package core.internal.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.app.dialog.UpdatedDialog;
import core.app.fragment.HiddenMenuFragment;
import core.internal.config.Config;
import core.internal.util.IntentUtil;
import core.internal.util.UpdateManager;

/**
 * Base activity hosting a navigation drawer. Implements
 * OnBackStackChangedListener to lock or unlock the drawer based on the back stack
 */
public abstract class BaseActivityImpl extends FragmentActivity implements BaseActivity, OnBackStackChangedListener {

    /** The {@link DrawerLayout} that acts as the root view for the entire activity */
    private DrawerLayout mDrawerLayout;
    /** The view for {@link #mDrawerLayout} that will serve as the drawer */
    private View mDrawerContainer;
    /** The toggle for {@link #mDrawerLayout} responsible for managing actionBar state */
    private ActionBarDrawerToggle mDrawerToggle;

    /** A {@link GoogleAnalytics} instance */
    private GoogleAnalytics mGaInstance;
    /** A {@link Tracker} instance */
    private Tracker mGaTracker;

    /**
     * Set when we have been launched by another app or to set a wallpaper
     */
    private boolean mIsInActionMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // Add a BackStackListener
        super.getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Hide the progress bar
        super.getActionBar();
        super.setProgressBarIndeterminateVisibility(false);

        // Set the main view
        setContentView(R.layout.layout_above);

        // Get the drawer
        mDrawerContainer = super.findViewById(R.id.menu_container);
        mDrawerLayout = (DrawerLayout) super.findViewById(R.id.drawer_layout);
        // Forwards drawer events to the toggle so the action bar indicator follows the drawer.
        mDrawerLayout.setDrawerListener(new DrawerToggleListener());

        // Configure the DrawerLayout and ActionBarDrawerToggle
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_name,
                R.string.app_name);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        super.getActionBar().setDisplayHomeAsUpEnabled(true);
        super.getActionBar().setHomeButtonEnabled(true);
        mDrawerToggle.syncState();

        // Check whether we were launched by another app or to set a wallpaper
        if (super.getCallingPackage() != null
                || (getIntent() != null && getIntent().getAction() != null && getIntent().getAction()
                        .equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER))) {
            // getCallingPackage() is non-null only when started for a result. In that case, or for
            // a set-wallpaper intent, the activity runs in action mode.
            mIsInActionMode = true;
        }

        // Add the menu fragment
        if (savedInstanceState == null
                || !doesFragmentExist(HiddenMenuFragment.class.getSimpleName())) {
            // After recreation the FragmentManager restores the menu fragment itself, so it is
            // added only if missing; this avoids a duplicate.
            HiddenMenuFragment mf = new HiddenMenuFragment();
            addMenuFragment(mf, HiddenMenuFragment.class.getSimpleName());
        }

        findViewById(R.id.dash_button_comment_rate)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.startMarketIntent(view.getContext(),
                                view.getContext().getPackageName());
                    }
                });

        // Show the drawer on first run
        final SharedPreferences preferences = getSharedPreferences("menu_settings", MODE_PRIVATE);
        if (preferences.getBoolean("first_run", true)) {
            // Opens the drawer once, 1000 ms after creation. The flag is cleared only after
            // toggle() returns, so any failure leaves it set and the drawer shows again on the
            // next launch.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        toggle();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("first_run", false);
                        // apply() exists only from API 9; commit() is the older, synchronous call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            editor.apply();
                        }
                        else {
                            editor.commit();
                        }
                    }
                    catch (Exception e) {}
                }

            }, 1000);
        }

        // Show the UpdateDialog if we were just updated
        if (UpdateManager.isUpdated(this)) {
            UpdatedDialog d = new UpdatedDialog();
            d.show(getSupportFragmentManager(), UpdatedDialog.class.getSimpleName());
        }
    }

    /**
     * Unlock the drawer when the back stack is empty, otherwise close and lock it
     */
    @Override
    public void onBackStackChanged() {
        int x = getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack means a top-level screen, so the drawer is usable.
        if (x == 0) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            super.getActionBar().setDisplayHomeAsUpEnabled(true);
            super.getActionBar().setHomeButtonEnabled(true);
            mDrawerToggle.syncState();
        }
        else {
            // Any pushed fragment closes the drawer and locks it closed, and hides the drawer
            // indicator.
            mDrawerLayout.closeDrawers();
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            super.getActionBar().setDisplayHomeAsUpEnabled(true);
            super.getActionBar().setHomeButtonEnabled(true);
            mDrawerToggle.syncState();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the indicator matches whether the drawer came back open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {

            // Home goes back from a page on the back stack, else toggles the drawer; other items
            // use the default handling.
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                else {
                    toggle();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }

        return result;
    }

    /**
     * Used to check if we were launched by another app or in
     * {@link Intent#ACTION_SET_WALLPAPER} mode
     */
    public boolean isInActionMode() {
        return mIsInActionMode;
    }

    /**
     * Used to toggle the drawer {@link #mDrawerContainer}
     */
    public void toggle() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(mDrawerContainer)) {
                mDrawerLayout.closeDrawer(mDrawerContainer);
            }
            else {
                mDrawerLayout.openDrawer(mDrawerContainer);
            }
        }
    }

    /**
     * Called when the activity is finished and all references can be discarded
     * 
     */
    @Override
    public void onDestroy() {

        // Cleanup all references to this application
        ThemeApplication.cleanup();

        // Stop the analytics tracking
        if (mGaTracker != null || mGaInstance != null) {

            // Dispatch any pending tracking information
            GAServiceManager.getInstance().dispatch();

            // Pending hits are dispatched before the tracker closes. Both fields are cleared so
            // getTracker() builds a new pair.
            if (mGaInstance != null) {
                if (mGaTracker != null) {
                    mGaInstance.closeTracker(mGaTracker);
                }
                mGaInstance = null;
                mGaTracker = null;
            }
        }

        super.onDestroy();
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public Tracker getTracker() {
        // Setup the Tracker
        if (mGaInstance == null || mGaTracker == null) {
            mGaInstance = GoogleAnalytics.getInstance((this));
            mGaTracker = mGaInstance.getTracker(getString(R.string.analytics_api_key));
            mGaInstance.setDefaultTracker(mGaTracker);

            // Set a custom dispatch period
            GAServiceManager.getInstance().setDispatchPeriod(30);
        }
        return mGaTracker;
    }

    /**
     * Add's a fragment to the main content view
     */
    public void addMainFragment(Fragment f, String tag, boolean clearStack) {
        addFragment(f, tag, R.id.container, clearStack);
    }

    /**
     * Add's a fragment to the menu view
     */
    public void addMenuFragment(Fragment f, String tag) {
        // Menu fragments always replace the container and clear the whole back stack.
        addFragment(f, tag, R.id.menu_container, true);
    }

    /**
     * A universal method for adding fragments
     */
    public void addFragment(Fragment f, String t, int res, boolean isWhole) {

        FragmentManager fm = super.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        // Get rid of the whole stack
        if (isWhole) {
            // popBackStack() is asynchronous, so the count stays fixed during the loop. With 3
            // entries, 3 pops are queued.
            for (int x = 0; x < fm.getBackStackEntryCount(); x++) {
                fm.popBackStack();
            }
        }

        // A null fragment only clears the stack, when isWhole is set.
        if (f != null) {
            trans.replace(res, f, t);
            if (!isWhole) {
                // Only non-whole adds go on the back stack, which fires onBackStackChanged and
                // locks the drawer.
                trans.addToBackStack(null);
                trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
            try {
                // A commit that throws, for example after state is saved, is swallowed, and the
                // fragment is not added.
                trans.commit();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Check to see if the fragment has already been created
     */
    public boolean doesFragmentExist(String tag) {
        return (super.getSupportFragmentManager().findFragmentByTag(tag) != null);
    }

    @Override
    public Config getConfig() {
        return Config.getInstance(getApplicationContext());
    }

    private class DrawerToggleListener implements DrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            mDrawerToggle.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerToggle.onDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            mDrawerToggle.onDrawerStateChanged(newState);
        }

    }

}
