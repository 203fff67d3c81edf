package core.internal.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.Tracker;
import com.kovdev.core.R;

import core.internal.config.Config;

/**
 * Provide the basics for setting up the fragments to work with the action bar
 * 
 */
public abstract class ContentFragmentImpl extends ListFragment implements ContentFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity != null) {
            // getActivity() is set by super.onAttach, so this must follow it.
            ActionBar ab = getActivity().getActionBar();
            if (ab != null) {
                ab.setTitle(R.string.app_name);
                ab.setDisplayShowHomeEnabled(true);
                ab.setHomeButtonEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the title
        super.getActivity().getActionBar().setTitle(R.string.app_name);

        // Add padding to the main body
        if (getView() != null) {

            View list = getView().findViewById(android.R.id.list);
            // Only a ListView is padded. The dimension is in pixels, truncated to int, and applied
            // on all four sides.
            if (list != null && list instanceof ListView) {
                int padding = (int) getResources().getDimension(
                        R.dimen.list_padding);
                list.setPadding(padding, padding, padding, padding);
            }

        }
    }

    @Override
    public Config getConfig() {
        // Null when not added, since there is no host then. A host that does not implement
        // BaseActivity throws ClassCastException.
        return isAdded() ? ((BaseActivity) getActivity()).getConfig() : null;
    }

    /**
     * Get a {@link Tracker} from {@link BaseActivity#getTracker()}
     * 
     * return {@link Tracker}
     */
    @Override
    public Tracker getTracker() {
        return isAdded() ? ((BaseActivity) getActivity()).getTracker() : null;
    }

    /**
     * Get the overarching {@link DrawerLayout}
     */
    @Override
    public DrawerLayout getDrawerLayout() {
        return isAdded() ? ((BaseActivity) getActivity()).getDrawerLayout() : null;
    }

    /**
     * Adds a header view inflated from the given layout to the list
     */
    public void setListHeaderView(int layout) {
        // Inflated with no parent, so the root's layout params are not applied. getListView()
        // needs the fragment's view to exist.
        View v = LayoutInflater.from(getActivity()).inflate(layout, null, false);
        getListView().addHeaderView(v);
    }

}
