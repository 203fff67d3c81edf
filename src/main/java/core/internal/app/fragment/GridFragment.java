package core.internal.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

/**
 * A fragment that shows a GridView the way ListFragment shows a ListView: a progress indicator
 * until an adapter is set or the grid is shown, then the grid.
 */
public class GridFragment extends Fragment {

	private final Content mContent = new Content();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mContent.create(newGridView(getActivity()), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick((GridView) parent, view, position, id);
			}
		});
	}

	/**
	 * The grid this fragment shows; subclasses may use a GridView of their own.
	 */
	protected GridView newGridView(Context context) {
		return new GridView(context);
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

	public void setListShownNoAnimation(boolean shown) {
		mContent.setShown(shown, false);
	}

	/**
	 * Called when an item of the grid is clicked.
	 */
	public void onListItemClick(GridView gridView, View view, int position, long id) {
	}

	/**
	 * The grid and its progress indicator, shared with DialogGridFragment.
	 */
	public static class Content {

		private GridView mGrid;
		private View mProgress;
		private ListAdapter mAdapter;
		private boolean mShown;

		/**
		 * Builds the content view. An adapter set before the view existed is applied now.
		 */
		public View create(GridView grid, AdapterView.OnItemClickListener listener) {
			final Context context = grid.getContext();
			final FrameLayout root = new FrameLayout(context);
			mProgress = new ProgressBar(context);
			root.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			mGrid = grid;
			mGrid.setOnItemClickListener(listener);
			mGrid.setVisibility(View.GONE);
			root.addView(mGrid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mShown = false;
			if (mAdapter != null) {
				setAdapter(mAdapter);
			}
			return root;
		}

		public void destroy() {
			mGrid = null;
			mProgress = null;
			mShown = false;
		}

		public GridView getGridView() {
			return mGrid;
		}

		/**
		 * Setting an adapter shows the grid, as ListFragment does.
		 */
		public void setAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			if (mGrid != null) {
				mGrid.setAdapter(adapter);
				setShown(true, false);
			}
		}

		public void setShown(boolean shown, boolean animate) {
			if (mGrid == null) {
				throw new IllegalStateException("Content view not yet created");
			}
			if (mShown == shown) {
				return;
			}
			mShown = shown;
			final View in = shown ? mGrid : mProgress;
			final View out = shown ? mProgress : mGrid;
			if (animate) {
				in.startAnimation(AnimationUtils.loadAnimation(in.getContext(), android.R.anim.fade_in));
				out.startAnimation(AnimationUtils.loadAnimation(out.getContext(), android.R.anim.fade_out));
			}
			in.setVisibility(View.VISIBLE);
			out.setVisibility(View.GONE);
		}
	}
}
