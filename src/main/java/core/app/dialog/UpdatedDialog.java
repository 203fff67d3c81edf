/*
 * Grid dialog titled "New Icons" that shows the icons of the first category in the activity's
 * config. Each image is loaded through the shared Picasso instance from ThemeApplication. The
 * fragment is passed to the adapter as its listener and supplies getView for the cells. Each cell
 * shows a progress bar until Picasso reports success or error. A missing or empty first category
 * marks the list as shown and sets no adapter.
 */
package core.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kovdev.core.R;
import com.squareup.picasso.Callback;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivity;
import core.internal.app.dialog.DialogGridFragment;
import core.internal.node.Icon;
import core.internal.node.IconCategory;

public class UpdatedDialog extends DialogGridFragment implements ArrayAdapter.AdapterListener {
	
	
	private static class ViewHolder {
		ImageView imageView;
		View overlay;
		ProgressBar progress;
	}
	
	

	private ArrayAdapter<Icon> mAdapter;
	
	private IconCategory mCategory;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		super.getDialog().setTitle("New Icons");
		
		// Only the first category is used; get(0) needs the category list to be non-empty.
		mCategory = ((BaseActivity) getActivity()).getConfig().getIconCategoryList().get(0);
		
		if(mCategory == null || mCategory.getIconList() == null || mCategory.getIconList().isEmpty()) {
			// In this case no adapter is ever set.
			super.setListShown(true);
			return;
		}
		
		mAdapter = new ArrayAdapter<Icon>(getActivity(), mCategory.getIconList(), this);

		// The column count comes from a resource integer, so it can differ between device
		// configurations.
		super.getGridView().setNumColumns(getResources().getInteger(R.integer.column_count_icon));
		super.setListAdapter(mAdapter);
	}
	

	@Override
	public void onListItemClick(GridView gridView, View view, int position, long id) {
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		// New views store their ViewHolder in the tag; recycled views read it back, so
		// findViewById runs once per view.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			view = inflater.inflate(R.layout.list_item_icon, null, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			holder.progress = (ProgressBar) view.findViewById(R.id.progress);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Icon currentItem = mAdapter.getItem(position);
		
		// Visibility is reset on every bind because a recycled cell may still show the previous
		// icon's state.
		holder.progress.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		
		Callback callback = new Callback() {

			@Override
			public void onSuccess() {
				holder.progress.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
			}

			// An error is handled like success, so the spinner never stays up.
			@Override
			public void onError() {
				holder.progress.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
			}
			
		};
		
		// holder is final so the callback can update this cell's views when the load completes
		// later.
		ThemeApplication.picasso().load(currentItem.getResource()).into(holder.imageView, callback);
		
		return view;
	}
	
}
