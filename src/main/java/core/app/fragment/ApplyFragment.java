package core.app.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragmentImpl;
import core.internal.node.Launcher;
import core.internal.widget.ApplyItemView;

/**
 * Lists the launchers from the config. Each row is an ApplyItemView that checks whether its
 * launcher is installed and applies the theme on a tap.
 */
public class ApplyFragment extends ContentFragmentImpl implements ArrayAdapter.AdapterListener {

	private final static String TAG = ApplyFragment.class.getSimpleName();

	private ArrayAdapter<Launcher> mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Rows take their own taps through the overlay
		super.getListView().setOnItemClickListener(null);

		// The adapter calls back into getView below through AdapterListener.
		mAdapter = new ArrayAdapter<Launcher>(getActivity(), getConfig().getLauncherList(), this);

		super.setListAdapter(mAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ThemeApplication.cleanup();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// list_item_apply inflates to an ApplyItemView; a recycled row is handed the new node.
		if (null == convertView) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_apply, null, false);
		}

		((ApplyItemView) convertView).setLauncherNode(mAdapter.getItem(position));

		return convertView;
	}

	@Override public String getTitle() { return "Apply"; }
	@Override public String getFragmentTag() { return getTitle(); }

	@Override
	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl) getActivity()).getDrawerLayout();
	}
}
