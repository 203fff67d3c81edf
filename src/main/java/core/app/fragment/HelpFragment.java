package core.app.fragment;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragmentImpl;
import core.internal.node.Help;
import core.internal.widget.HelpItemView;

import java.util.List;

/**
 * Expandable list of facts and questions. Each row's expanded flag is kept in mArrayState by
 * position, so it survives view recycling and, through the "DATA" array, recreation.
 */
public class HelpFragment extends ContentFragmentImpl implements ArrayAdapter.AdapterListener {

	private static final String TAG = HelpFragment.class.getSimpleName();

	/**
	 * Request codes for the standalone player and for the service-missing dialog. Neither result
	 * is handled in this fragment.
	 */
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
	
	/**
	 * Maps position to expanded flag. onActivityCreated fills keys from 0 upward.
	 */
	private SparseBooleanArray mArrayState;
	
	private ArrayAdapter<Help> mAdapter;
	
	/**
	 * With saved state, the flags come from "DATA" and their count follows that array's length,
	 * not the adapter's item count. Without saved state, every row starts collapsed.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// No divider
		super.getListView().setDividerHeight(0);
		
		// Enable quick scroll
		super.getListView().setFastScrollEnabled(true);

        // No item clickListener
        super.getListView().setOnItemClickListener(null);

		// Create adapter
		mAdapter = new ArrayAdapter<Help>(super.getActivity(), getConfig().getFactsAndQuestionsList(), this);	
				
		// Create new array state
		mArrayState = new SparseBooleanArray(mAdapter.getCount());
		
		// State to restore?
		if(savedInstanceState != null) {
			
			// Get expanded data
			boolean[] data = savedInstanceState.getBooleanArray("DATA");
			
			// Loop through current state
			for (int x = 0;x < data.length;x++) {
			
				// Get if item is expanded
				boolean expanded = data[x];
				
				// Add item state
				mArrayState.put(x, expanded);
			}
			
		// No state to restore?
		} else {
			
			// Loop through items
			for (int x = 0;x < mAdapter.getCount();x++) {
				
				// Add to state
				mArrayState.put(x, false);
			}
		}

		// Update list
		super.setListAdapter(mAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cleanup
		ThemeApplication.cleanup();
	}

	/**
	 * Keys 0..size-1 line up with positions because every index from 0 is put in
	 * onActivityCreated. For 3 items with row 1 expanded, this saves [false, true, false].
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
        // Initialize data
        boolean[] data = new boolean[mArrayState.size()];

        // Get list of expanded items
        for (int x = 0;x < mArrayState.size();x++) {

            // Add items expanded state
            data[x] = mArrayState.get(x, false);
        }

        // Save instance state
        outState.putBooleanArray("DATA", data);

        // Super save instance state
        super.onSaveInstanceState(outState);
	}
	
	/**
	 * Rows handle their own clicks, so this only logs.
	 */
	@Override
	public void onListItemClick (ListView l, View v, int position, long id) {
		Log.i(getFragmentTag(), "onListItemClick");
	}

	/**
	 * Rows are recycled, so the expanded flag is applied from mArrayState on every bind rather
	 * than kept in the view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Get help item
		final HelpItemView helpItemView;
		
		// Inflate view?
		if (convertView == null) {
			
			// Inflate view
			convertView = LayoutInflater.from(super.getActivity()).inflate(R.layout.list_item_help, null, false);
		} 
		
		// Get help item
		helpItemView = (HelpItemView) convertView;
		
		// Initialize view
		helpItemView.setOnClickListener(new View.OnClickListener() {
			// This listener captures this bind's position and is replaced on every bind, so a
			// recycled view always records its current row.
			@Override
			public void onClick(View view) {
				
				// Toggle state
				helpItemView.onClick(helpItemView);
				
				// Update item
				mArrayState.put(position, helpItemView.getCurrentState());
			}
		});
		
		// Set help item
		helpItemView.setHelpItem(mAdapter.getItem(position), new HelpItemView.YouTubeClickListener() {
			// A null id does nothing. The player only starts when some activity resolves the
			// intent; otherwise the service-missing dialog is shown.
			@Override
			public void onClick(String id) {
				
				// Got id?
				if(id != null) {
					
					// Create intent for standalone youtube player
					final Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getConfig().getYouTubeDeveloperId(), id);
		            
		            // Intent can be resolved?
					if (canResolveIntent(intent) == true) {
						             
		                // Start standalone youtube player
		                startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
		                
		            // no youtube
		            } else {

		                // Get error dialog
		                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(getActivity(), REQ_RESOLVE_SERVICE_MISSING).show();
		            }
				}
			}
		});
		
		// Set state
		helpItemView.setState(mArrayState.get(position, false), false);
			
        return convertView;
	}
	
	/** 
	 * Validate if intent can be resolved
	 * 
	 * @param intent
	 * 		Intent to test
	 * 
	 * @return boolean
	 * 		Whether intent is valid
	 */
	private boolean canResolveIntent(Intent intent) {
		
		// Initialize package activity list
		List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);	
		
		// Return whether we have valid packages
		return ((resolveInfo != null) && !resolveInfo.isEmpty());
	}

	@Override public String getTitle() { return "Help"; }
	@Override public String getFragmentTag() { return getTitle(); }

	@Override
	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl) getActivity()).getDrawerLayout();
	}
}
