package core.internal.app.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import core.internal.app.fragment.GridFragment;

/**
 * A dialog that shows a GridView the way GridFragment does: a progress indicator until an adapter
 * is set or the grid is shown.
 */
public class DialogGridFragment extends DialogFragment {

	private final GridFragment.Content mContent = new GridFragment.Content();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mContent.create(new GridView(getActivity()), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick((GridView) parent, view, position, id);
			}
		});
	}

	@Override
	public void onDestroyView() {
		mContent.destroy();
		super.onDestroyView();
	}

	public GridView getGridView() {
		return mContent.getGridView();
	}

	public void setListAdapter(ListAdapter adapter) {
		mContent.setAdapter(adapter);
	}

	public void setListShown(boolean shown) {
		mContent.setShown(shown, true);
	}

	/**
	 * Called when an item of the grid is clicked.
	 */
	public void onListItemClick(GridView gridView, View view, int position, long id) {
	}
}
