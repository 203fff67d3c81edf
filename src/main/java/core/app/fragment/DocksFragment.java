/*
 * Shows the configured docks as a list of images, one row per Dock, each loaded through the app's
 * shared Picasso instance into a per-row holder that swaps a progress bar for the bitmap. The
 * adapter is built in onActivityCreated and calls back into getView for its rows; when the dock
 * list is null or empty no adapter is set and the list is just shown empty. Row taps go to an
 * overlay view rather than the list, and hand the dock to IntentUtil only while the hosting
 * activity is in action mode.
 */
package core.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.kovdev.core.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.adapter.PagerAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragmentImpl;
import core.internal.node.Dock;
import core.internal.util.IntentUtil;

import java.util.List;

public class DocksFragment extends ContentFragmentImpl implements ArrayAdapter.AdapterListener, PagerAdapter.BaseIconFragment {

	private final static String TAG = DocksFragment.class.getSimpleName();
	
	private ArrayAdapter<Dock> mAdapter;			// Array adapter
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Get list of docks
		List<Dock> docks = super.getConfig().getDockList();
		
		// Docks available?
		if((docks != null) && (docks.isEmpty() == false)) {

			// Create array adapter
			mAdapter = new ArrayAdapter<Dock>(super.getActivity(), docks, this);
			
			// Set list adapter
			super.setListAdapter(mAdapter);
			
			// No item clickListener
			super.getListView().setOnItemClickListener(null);
			
		// Docks not available?
		} else {
		
			// Show list
			super.setListShown(true);
		}
	}

	@Override public String getTitle() { return "Docks"; }
	@Override public String getFragmentTag() { return getTitle(); }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cleanup
		ThemeApplication.cleanup();
	}
	
	/**
	 * Reuses a recycled row by reading its ViewHolder back from the tag, then starts a new image
	 * load into that holder and sets a fresh click listener for this position's dock on every
	 * call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Initialize ViewHolder
		final ViewHolder holder;
		
		// Initialize view
		if (convertView == null) {
			
			// Inflate view
			convertView = LayoutInflater.from(super.getActivity()).inflate(R.layout.list_item_dock, null, false);

			// Initialize view holder
			holder = new ViewHolder();
			
			// Load view holder
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.overlay = convertView.findViewById(R.id.overlay);
			
			// save view holder
			convertView.setTag(holder);
			
		// Use inflated view
		} else {
			
			// Use saved holder
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Get dock
		final Dock dock = mAdapter.getItem(position);
		
		// Load image
		ThemeApplication.picasso().load(dock.getResource()).into(holder);
		
        // Initialize view
        holder.overlay.setClickable(true);
        holder.overlay.setFocusable(true);
        // The listener captures the final dock of this position, so each recycled row is rebound
        // here; any exception from IntentUtil is swallowed and the tap does nothing.
        holder.overlay.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {

                // Is action mode
                if(((BaseActivityImpl) getActivity()).isInActionMode() == true) {

                    // Get and process dock
                    try { IntentUtil.endWithDock(getActivity(), dock); }
                    	catch (Exception e) {} 
                }
            }
        });
        
        // Return result
        return convertView;
	}
	
	@Override public String getPageTitle() { return "DOCKS"; }
	/**
	 * Left empty because rows react only through their overlay listener and the list's item click
	 * listener is cleared.
	 */
	@Override public void onListItemClick(ListView l, View v, int position, long id) {}
	 
	/**
	 * Also serves as the Picasso Target: onPrepareLoad shows the spinner and hides the image,
	 * onBitmapLoaded reverses that and sets the bitmap, and onBitmapFailed hides both, leaving the
	 * row blank.
	 */
	private static class ViewHolder implements Target {

		ProgressBar progress;
		ImageView imageView;
        View overlay;
		
		@Override 
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
			try {
                progress.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {}
		}
		
		@Override 
		public void onBitmapFailed(Drawable errorDrawable) {
			try {
                imageView.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } catch (Exception e) {}
		}
		
		@Override  
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			try {
                progress.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } catch (Exception e) {}
		}
	}
	
	@Override
	public DrawerLayout getDrawerLayout() {
		// Casts the host to BaseActivityImpl, so any other host activity throws ClassCastException
		// here.
		return ((BaseActivityImpl) getActivity()).getDrawerLayout();
	}
}
