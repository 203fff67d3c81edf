package core.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.internal.adapter.ArrayAdapter;
import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragment;
import core.internal.app.HiddenMenuClickListener;
import core.internal.config.Config;
import core.internal.node.MenuItem;
import core.internal.widget.HiddenMenuItem;

import java.util.List;

/**
 * Side menu built from config entries. Selecting an entry creates its content fragment and passes
 * it to the host activity, if that activity implements HiddenMenuClickListener.
 */
public class HiddenMenuFragment extends ListFragment implements ArrayAdapter.AdapterListener {

	private final static String TAG = HiddenMenuFragment.class.getSimpleName();
	
	private ArrayAdapter<MenuItem> mAdapter;		// Array adapter
	private HiddenMenuClickListener mMenuClickListener;		// onMenuClickListener listener
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate list view
		return inflater.inflate(R.layout.layout_list_hidden_menu, container, false);
	}
	
	/**
	 * An initial page is chosen only without saved state, so after recreation the restored
	 * fragments stay. In action mode, the fragment picked from the intent is matched to a menu
	 * item by class name, with the "class " prefix removed and case ignored; for example, "class
	 * core.app.fragment.IconListFragment" becomes "core.app.fragment.IconListFragment". If no item
	 * matches, nothing is checked or shown. Checked positions include header views, hence the
	 * added header count.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Get list of menu items
		List<MenuItem> menuItems = Config.getInstance(getActivity()).getHiddenMenuList();
		
		// Menu items available?
		if(menuItems != null) {
		
			// Create array adapter
			mAdapter = new ArrayAdapter<MenuItem>(super.getActivity(), menuItems, this);

			// Set list adapter
			super.setListAdapter(mAdapter);
			
			// Get activity
			BaseActivityImpl activity = (BaseActivityImpl) super.getActivity();
			
			// Is action mode?
			if(activity.isInActionMode() == true) {
				
				// No previous state?
				if(savedInstanceState == null) {
					
					// Create fragment
					Fragment fragment = null;
					
					// Get activity intent
					Intent intent = activity.getIntent();
					String action = intent.getAction();
					
					// Wallpaper fragment?
					if((action != null) && (action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER) == true)) {
						// Only ACTION_SET_WALLPAPER, compared case-insensitively, opens
						// wallpapers; any other or missing action opens the icon list.
						fragment = new WallpaperCategoryFragment();
											
					// Icons fragment?
					} else {
						fragment = new IconListFragment();	
					}
					
					// Initialize fragment identifier
					String fragmentIdentifier = fragment.getClass().toString().replace("class ", "");
					
					// Loop through items to search for active fragment
					for(int x = 0 ; x < menuItems.size() ; x++) {
						
						// Get current menu item
						String currentFragment = menuItems.get(x).getFragmentClass();
						
						// If current matches main config fragment
						if(currentFragment.equalsIgnoreCase(fragmentIdentifier)) {
							
							// Activate item
							getListView().setItemChecked(x + getListView().getHeaderViewsCount(), true);
							
							// Update fragments
							mMenuClickListener.onMenuClickListener(fragment);
							
							// Break loop
							break;
						}
					}
				}
				
			// No action mode and no previous state
			} else if(savedInstanceState == null) {

				// Activate item
				getListView().setItemChecked(getListView().getHeaderViewsCount(), true);
				
				// Update fragments
				mMenuClickListener.onMenuClickListener(getFragment(mAdapter.getItem(0)));
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cleanup
		ThemeApplication.cleanup();
	}
	
	/**
	 * On API levels below 11, the list's checked state is pushed into HiddenMenuItem.setActivated
	 * on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Get menu item
		MenuItem menuItem = mAdapter.getItem(position);
		
		// Initialize ViewHolder
		final ViewHolder holder;
		
		// Initialize view
		if (convertView == null) {
			
			// Inflate view
			convertView = LayoutInflater.from(super.getActivity()).inflate(R.layout.list_item_hidden_menu, parent, false);

			// Initialize view holder
			holder = new ViewHolder();
			
			// Load view holder
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			
			// save view holder
			convertView.setTag(holder);
			
		// Use inflated view
		} else {
			
			// Use saved holder
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Android < 3.0?
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			
			// Update item checked state
			((HiddenMenuItem) convertView).setActivated(this.getListView().isItemChecked(position));
		}
		
		// Initialize view data
		holder.imageView.setImageResource(menuItem.getResource());
		holder.textView.setText(menuItem.getTitle());
		
        // Return result
        return convertView;
	}
	
	/**
	 * Does nothing while no listener is attached. The clicked position is passed to setItemChecked
	 * unchanged.
	 */
	@Override
	public void onListItemClick (ListView l, View v, int position, long id) {
	
		// onMenuClickListener listener available?
		if(mMenuClickListener != null) {
			
			// Internally activate item
			getListView().setItemChecked(position, true);
			
			// Notify fragment
			mMenuClickListener.onMenuClickListener(getFragment(mAdapter.getItem(position)));
		}
	}
	
	/**
	 * Create a new Fragment
	 * 
	 * @param context
	 * 			Context for Fragment creation
	 * @param menuItem
	 * 
	 * @return Fragment
	 */
	public static Fragment getFragment(Context context, MenuItem menuItem) {
		
		// Initialize fragment
		Fragment fragment = null;
		
		// Validate context and menu item
		if((context != null) && (menuItem != null)) {
			
			// Try to create fragment
			try {
			
				// Get fragment from menu item
				fragment = Fragment.instantiate (context, menuItem.getFragmentClass());
				
				// Fragment not a content fragment?
				if((fragment == null) || !(fragment instanceof ContentFragment)) {

					// Reset fragment
					fragment = null;
				}
				
			// Failed to create fragment
			} catch(Exception e) {
				
				// Abort
				throw new IllegalStateException();
			}
		}
		
		// Return result
		return fragment;
	}
	
	/**
	 * Create a new Fragment
	 * 
	 * @param menuItem
	 * 
	 * @return Fragment
	 */
	public Fragment getFragment(MenuItem menuItem) {
		// Returns null when the context or item is null, or when the class is not a
		// ContentFragment. A class that cannot be instantiated raises IllegalStateException.
		return getFragment(getActivity(), menuItem);
	}

	/**
	 * Only an activity implementing HiddenMenuClickListener receives selections.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Implements HiddenMenuClickListener?
		if(activity instanceof HiddenMenuClickListener) {
			mMenuClickListener = (HiddenMenuClickListener) activity;
		}
	}
	
	/**
	 * Cleared before super.onDetach so no selection reaches a detached activity.
	 */
	@Override
	public void onDetach() {
		
		// Reset listeners
		mMenuClickListener = null;
		
		super.onDetach();
	}
	
	private static class ViewHolder {

		ImageView imageView;
		TextView textView;
	}
}
