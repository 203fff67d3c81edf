package core.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.SearchView;

import com.kovdev.core.R;
import com.viewpagerindicator.TitlePageIndicator;

import core.app.ThemeApplication;
import core.app.fragment.icon.IconFragment;
import core.internal.adapter.PagerAdapter;
import core.internal.adapter.SearchAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragmentImpl;
import core.internal.node.Icon;
import core.internal.node.IconCategory;
import core.internal.node.impl.IconImpl;
import core.internal.util.IntentUtil;

import java.util.List;

/**
 * Pager with one page per icon category, loaded off the main thread, plus a docks page in action
 * mode. The search action suggests icons from every category, and in action mode picking a
 * suggestion ends the activity with that icon.
 */
public class IconListFragment extends ContentFragmentImpl implements MenuItem.OnActionExpandListener, SearchView.OnSuggestionListener {
	
	private final static String TAG = IconListFragment.class.getSimpleName();

	private PagerAdapter mAdapter;					// View pager adapter
	
	private ViewPager mPager;						// View pager
	private TitlePageIndicator mIndicator;			// Title page indicator
	
	private CursorAdapter mSearchAdapter;			// Search Adapter
	private View mProgress;
	/**
	 * Read once in onCreate. It decides both whether the docks page is added and whether
	 * suggestion clicks return an icon.
	 */
	private boolean mActionMode = false;
	
	private final Handler mHandler = new Handler();
	private List<IconCategory> mCategoryList;
	
	/**
	 * Columns are "_id", "title", "search" and "res". The "res" column holds the icon resource id
	 * as text and is read back with getInt(3).
	 */
	private MatrixCursor mSearchInfo;
	/**
	 * Replaced on every filter query, and filled on the filter's worker thread. onSuggestionClick
	 * indexes the adapter's cursor instead, the one the suggestions show.
	 */
	private MatrixCursor mFilteredSearchInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get actionMode
		mActionMode = ((BaseActivityImpl) getActivity()).isInActionMode();
		
		// Indicate has options menu
		super.setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate view pager
		return inflater.inflate(R.layout.fragment_icons, container, false);
	}
	
	/**
	 * ViewPager raises an offscreen limit below 1 to 1. The indicator stays invisible and the
	 * progress visible until the categories are set.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Get view pager
		mPager = (ViewPager) view.findViewById(R.id.pager);
		
		// Set off screen page limit
		mPager.setOffscreenPageLimit(0);
		
		// Get indicator
		mIndicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
		
		// Hide indicator
		mIndicator.setVisibility(View.INVISIBLE);
		
		// Get progress
		mProgress = view.findViewById(R.id.content_progress);
	}
	
	/**
	 * Any exception while loading yields null. A null or empty list leaves the progress showing
	 * and no adapter set.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		new AsyncTask <Void, Void, List<IconCategory>> () {

			@Override
			protected List<IconCategory> doInBackground(Void... params) {
				
				// Initialize list
				List <IconCategory> iconCategoryList = null;
				
				// Try to load icons categories
				try { iconCategoryList = getConfig().getIconCategoryList(); } catch (Exception e) {}
				 
				// Return result
				return iconCategoryList;
			}
		
			// The fragment may have been removed while loading; getChildFragmentManager needs it
			// attached, hence the isAdded check first.
			@Override
			protected void onPostExecute(List<IconCategory> iconCategoryList) {
	    					
		    	// Fragment added and task not cancelled?
		    	if( (IconListFragment.this.isAdded() == true) && (isCancelled() == false) && (iconCategoryList != null) && (iconCategoryList.isEmpty() == false) ) {
		    		
		    		// Store icon category list
		    		mCategoryList = iconCategoryList;
		    		
		    		// Create new adapter
					mAdapter =  new PagerAdapter(getChildFragmentManager());
					
					// Go through icons
					for(IconCategory iconCategory : iconCategoryList) {
						
						// Add category fragment to adapter
						mAdapter.addFragment(IconFragment.newInstance(iconCategory));
					}
					
					// Is action mode?
					if(mActionMode == true) {
						
						// Add docks to adapter
						mAdapter.addFragment(new DocksFragment());
					}
					
					// Get activity
					Activity activity = getActivity();
					
					// Activity available?
					if(activity != null) {
						
						// Force activity to run on ui thread
						activity.runOnUiThread(new Runnable () {
							// The adapter must be set before setViewPager, which rejects a pager
							// without an adapter. Any exception here leaves the progress showing.
							@Override
							public void run() {
								
								// Is added?
								if(isAdded() == true) {
									
									// Try to update adapter
									try {
										
										// Set adapter
										mPager.setAdapter(mAdapter);
										
										// Update indicator
										mIndicator.setViewPager(mPager);
										mIndicator.setVisibility(View.VISIBLE);
										
										// Hide progress
										mProgress.setVisibility(View.GONE);
										
									} catch (Exception e) {}
								}
							}
						});
					}
		    	}
			}
		}.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cleanup
		ThemeApplication.cleanup();
	}
	
	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {

		// Inflate menu
		inflater.inflate(R.menu.menu_icon, menu);
		
		// Get search menu item
		android.view.MenuItem searchItem = menu.findItem(R.id.action_search);
		
		// Register search listener
		searchItem.setOnActionExpandListener(this);
		
		// The menu is inflated before super so this fragment's items come first.
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Returns true only for the search item, which lets it expand. The suggestion adapter is
	 * attached on the first expand of a given SearchView. mSearchInfo is built from mCategoryList
	 * at the first expand after the categories have loaded, and the adapter is attached again then.
	 */
	@Override
	public boolean onMenuItemActionExpand(android.view.MenuItem item) {
	
		// Initialize status
		boolean status = false;
		
		// Validate action
		if(item.getItemId() == R.id.action_search) {
			
			// Get search view
			final SearchView searchView = (SearchView) item.getActionView();
			
			// First time showing search view, or no icons yet the last time?
			if(searchView.getSuggestionsAdapter() == null || mSearchInfo == null) {
			
				// First time building search info?
				if(mSearchInfo == null && mCategoryList != null) {
					
					// Create cursor with search data
					mSearchInfo = new MatrixCursor(new String[] { "_id", "title", "search", "res" } );
					
					// Loop through categories
					for(IconCategory iconCategory : mCategoryList) {
						
						// Got icon list
						for(int x = 0 ; x < iconCategory.getIconList().size() ; x++) {
							
							// Get current icon
							Icon icon = iconCategory.getIconList().get(x);
							
							// Add icon to cursor
							mSearchInfo.addRow(new String[] {"" + x, icon.getName(), icon.getSearchName(), "" + icon.getResource() });
						}
					}
				}
				
				// Initialize search adapter
				mSearchAdapter = new SearchAdapter(getActivity(), mSearchInfo, true);
				
				// Set filter query provider to suggestion adapter
				mSearchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
					// A null constraint, an empty source cursor or any exception returns null. A
					// row matches when its title or search name contains the trimmed, lower-cased
					// constraint; for example, "  Cam " becomes "cam" and matches the search name
					// "camera".
					@Override
					public Cursor runQuery(CharSequence constraint) {
		            
						Cursor cursor = null;
						
						// Filtering Constraint available
		            	if(constraint != null) {
		            		
		            		// Try to filter results
		            		try {
		            	    	
		            	        // Initialize filtered cursor
		            	        mFilteredSearchInfo = new MatrixCursor(new String[] { "_id", "title", "search", "res" } );
		            	        
		            	        String filterConstraint = constraint.toString().trim().toLowerCase();
		            	        
		            	        // Move to first record
		            	        if(mSearchInfo.moveToFirst() == true) {
		            	               
		            	        	// Go through whole cursor
		            	        	do {
		            	            
		            	        		// Column 1 is the title and column 2 the search name.
		            	        		String name = mSearchInfo.getString(1).trim();
		            	        		String searchName = mSearchInfo.getString(2).trim();
		            	        		
    	                                // If search name or name matches filter constraint
		            	        		if(    (searchName.toLowerCase().contains(filterConstraint.toLowerCase()) == true) 
		            	        		    || (searchName.toLowerCase().equals(filterConstraint.toLowerCase()) == true)
		            	        		    || (name.toLowerCase().contains(filterConstraint.toLowerCase()) == true)
                                            || (name.toLowerCase().equals(filterConstraint.toLowerCase()) == true)
		            	        		) {

		            		        			// Add row to cursor
			            					mFilteredSearchInfo.addRow(new String[] {mSearchInfo.getString(0), name, searchName, mSearchInfo.getString(3) });
		            		        		}
		            	        		} while(mSearchInfo.moveToNext() == true);
		            	        	
		            	        	// return filter cursor
		            	        	cursor = mFilteredSearchInfo;
		            	        }
		            		} catch (Exception e) {}            	    	
		            	}
		   
		            	return cursor;
					}
				});
				
				// Set adapter
				searchView.setSuggestionsAdapter(mSearchAdapter);

				// Set on suggestion listener to handle result selection
				searchView.setOnSuggestionListener(this);
			}
			
			// Show keyboard
			mHandler.postDelayed(new Runnable () {
				// Runs 100 ms after the expand call returns. getActivity() may be null by then,
				// and in that case the keyboard is not requested.
				@Override
				public void run() { 
				
					// Try to focus search view
					try {
						
						// Got search view?
						if(searchView != null) {
							
							// Focus view
							searchView.requestFocus();
							searchView.findFocus();
							
							// Get activity
						    Activity activity = getActivity();

							// Get input method manager
							InputMethodManager inputMethodManager = (activity != null) ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;

							// Validate input method manager
							if(inputMethodManager != null) {
							    
							    // Show keyboard
							    inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
							}
						}
					} catch (Exception e) {}
				}
			}, 100);
			
			// Mark status
			status = true;
		}
		
		// Return status
		return status;
	}

	/**
	 * Always allows collapse. The keyboard is hidden through the view's window token 100 ms later.
	 */
	@Override
	public boolean onMenuItemActionCollapse(android.view.MenuItem item) {
		
		// Get search view
		final SearchView searchView = (SearchView) item.getActionView();

		// Post on handler, for better context availability
		mHandler.postDelayed(new Runnable () {
			@Override
			public void run() { 
			
				// Try to clear focus from search view
				try {
					
					// Got search view?
					if(searchView != null) {
						
						// Clear focus from search view
						searchView.clearFocus();
						
						// Get activity
					    Activity activity = getActivity();

						// Get input method manager
						InputMethodManager inputMethodManager = (activity != null) ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;

						// Validate input method manager
						if(inputMethodManager != null) {
						    
						    // Hide keyboard
						    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
						}
					}
				} catch (Exception e) {}
			}
		}, 100);
		
		// Return status
		return true;
	}

	/**
	 * Returning true stops SearchView from rewriting the query text when a suggestion gains focus.
	 */
	@Override
	public boolean onSuggestionSelect(int position) {
		return true;
	}

	/**
	 * Only acts in action mode, reading the resource id from the cursor the suggestions show into
	 * an IconImpl that carries nothing else. Returning false leaves the click to SearchView's default
	 * handling.
	 */
	@Override
	public boolean onSuggestionClick(int position) {

		// Initialize status
		boolean status = false;
		
		// Got action mode and shown search info?
		Cursor shown = mSearchAdapter.getCursor();
		if((mActionMode == true) && (shown != null)) {
			
			// Move to selected position
			if(shown.moveToPosition(position) == true) {
			
				// Process icon selection
				IntentUtil.endWithIcon(getActivity(), new IconImpl(null, null, null, shown.getInt(3)));
				
				// Mark status
				status = true;
			}
		}
		
		// Return status
		return status;
	}
	
	@Override public String getTitle() { return "Icons"; }
	/**
	 * The fragment tag is the title, "Icons".
	 */
	@Override public String getFragmentTag() { return getTitle(); }

	@Override
	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl) getActivity()).getDrawerLayout();
	}
}
