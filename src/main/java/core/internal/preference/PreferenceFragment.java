/*
 * Runs a preference hierarchy inside a support Fragment. onCreate builds a PreferenceManager and
 * inflates getXmlId() into a screen, onCreateView makes a bare ListView, and onActivityCreated
 * binds the screen to that list. The manager and screen live as long as the fragment, the list
 * only as long as its view. Config and Tracker come from the hosting BaseActivity while attached.
 */
package core.internal.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.analytics.tracking.android.Tracker;

import core.internal.app.BaseActivity;
import core.internal.app.ContentFragment;
import core.internal.config.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support Fragment that shows the preferences of getXmlId() in a ListView. The framework keeps
 * PreferenceManager's constructor and inflateFromResource to itself, so they are reached by
 * reflection.
 */
public abstract class PreferenceFragment extends Fragment implements ContentFragment {

    /** Request codes that the preferences may use start here */
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager mPreferenceManager;
    private PreferenceScreen mPreferenceScreen;
    private ListView mList;

    /**
     * The xml resource that holds the preferences
     */
    public abstract int getXmlId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            constructor.setAccessible(true);
            // getActivity must already be non-null in onCreate, since the manager is built around
            // the hosting activity.
            mPreferenceManager = constructor.newInstance(getActivity(), FIRST_REQUEST_CODE);

            Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
            inflate.setAccessible(true);
            // The returned screen is kept for binding in onActivityCreated and for lookups in
            // findPreference.
            mPreferenceScreen = (PreferenceScreen) inflate.invoke(mPreferenceManager, getActivity(), getXmlId(), null);
        } catch (Exception e) {
            // Any reflection failure, such as a platform without these members, stops fragment
            // creation here rather than leaving mPreferenceScreen null.
            throw new IllegalStateException("Unable to inflate the preferences", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getActivity());
        mList.setId(android.R.id.list);
        return mList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mList is set; binding fills the list with the screen's rows.
        mPreferenceScreen.bind(mList);
    }

    @Override
    public void onDestroyView() {
        // Only the list is dropped; the screen survives and is bound to the new list if the view
        // is recreated.
        mList = null;
        super.onDestroyView();
    }

    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    /**
     * Null when no preference has this key
     */
    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen.findPreference(key);
    }

    @Override
    public Config getConfig() {
        // Null once detached, so callers must check; while attached the host must be a
        // BaseActivity or the cast throws.
        return isAdded() ? ((BaseActivity) getActivity()).getConfig() : null;
    }

    @Override
    public Tracker getTracker() {
        return isAdded() ? ((BaseActivity) getActivity()).getTracker() : null;
    }

}
