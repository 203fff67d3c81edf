/*
 * Swaps GridFragment's grid for a TwoWayGridView through the newGridView hook, narrows getGridView
 * to that type, and forwards clicks to a TwoWayGridView overload.
 */
package core.internal.app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.jess.ui.TwoWayGridView;

/**
 * A GridFragment over a TwoWayGridView.
 */
public class TwoWayGridFragment extends GridFragment {

	@Override
	protected GridView newGridView(Context context) {
		return new TwoWayGridView(context);
	}

	@Override
	public TwoWayGridView getGridView() {
		return (TwoWayGridView) super.getGridView();
	}

	/**
	 * Final so subclasses override the TwoWayGridView overload instead; the cast holds because
	 * newGridView built the grid.
	 */
	@Override
	public final void onListItemClick(GridView gridView, View view, int position, long id) {
		onListItemClick((TwoWayGridView) gridView, view, position, id);
	}

	/**
	 * Called when an item of the grid is clicked.
	 */
	public void onListItemClick(TwoWayGridView gridView, View view, int position, long id) {
	}
}
