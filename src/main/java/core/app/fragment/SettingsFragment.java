/*
 * Builds the settings screen from R.xml.preferences and turns clicks on five known preference keys
 * into dialogs. onActivityCreated makes this fragment the click listener of each of those
 * preferences that exists and is enabled, and titles the launcher-icon preference from
 * ComponentUtil.isShowing. onPreferenceClick opens a new dialog chosen by key, tagged with that
 * dialog class's simple name. onResume looks up that same tag to hand a restored
 * LauncherIconDialog the current preference.
 */
package core.app.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.widget.DrawerLayout;

import com.kovdev.core.R;

import core.app.ThemeApplication;
import core.app.dialog.AboutDialog;
import core.app.dialog.ActivityDumpDialog;
import core.app.dialog.ClearCacheDialog;
import core.app.dialog.LauncherIconDialog;
import core.app.dialog.LibrariesDialog;
import core.internal.app.BaseActivityImpl;
import core.internal.preference.PreferenceFragment;
import core.internal.util.ComponentUtil;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private final static String TAG = SettingsFragment.class.getSimpleName();
	
	/**
	 * Launcher-icon titles, loaded in onActivityCreated and null before it; the disabled text is
	 * used while the icon is showing.
	 */
	private String mDisabledText;
	private String mEnabledText;
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        super.getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        
        mDisabledText = getResources().getString(R.string.DisableLauncherIcon);
        mEnabledText = getResources().getString(R.string.EnableLauncherIcon);
        
        // These keys only open a dialog; pref_launcher_icon is handled below because its title
        // also depends on component state.
        final String[] idList = { "activity_dump", "clear_cache", "lib_credit", "dev_credit" };
        
        Preference preference = null;
        
        for (String id : idList) {
        	preference = super.findPreference(id);
        	// A key absent from the XML gives null and is skipped; a disabled preference gets no
        	// listener, so it never reaches onPreferenceClick.
        	if ((null != preference) && preference.isEnabled())
        		preference.setOnPreferenceClickListener(this);
        }
        
        preference = super.findPreference("pref_launcher_icon");

        if (null != preference){
        	// The title names the action a click offers: a showing icon offers to disable it, a
        	// hidden one offers to enable it.
        	String showText = ComponentUtil.isShowing(getActivity()) ? mDisabledText : mEnabledText;
        	preference.setTitle(showText);
        	if (preference.isEnabled())
        		preference.setOnPreferenceClickListener(this);
        }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	ThemeApplication.cleanup();
    }

    @Override
    public int getXmlId() {
        return R.xml.preferences;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

    }
    
    @Override
	public void onResume() {
		super.onResume();
		// When SettingsFragment is resumed, we need to set the preference.
		
		BaseActivityImpl activity = (BaseActivityImpl)getActivity();
        // A dialog the FragmentManager restored under the tag from onPreferenceClick is given this
        // instance's Preference object.
        if (activity.doesFragmentExist(LauncherIconDialog.class.getSimpleName())) {
        	LauncherIconDialog dialog = (LauncherIconDialog)getFragmentManager().findFragmentByTag(LauncherIconDialog.class.getSimpleName());
        	if (null != dialog){ dialog.setPreference(super.findPreference("pref_launcher_icon")); }	
        }
	}
    
    @Override
	public boolean onPreferenceClick(Preference preference) {
    	// Stays false for an unknown key, so the click is reported as unhandled, and for any
    	// exception, including a null key.
    	boolean retVal = false;
    	try {
    		
    		final String preferenceKey = preference.getKey();
    		if (preferenceKey.equals("pref_launcher_icon")) {
    			LauncherIconDialog dialog = new LauncherIconDialog();
                dialog.setPreference(super.findPreference("pref_launcher_icon"));
        		dialog.show(getFragmentManager(), LauncherIconDialog.class.getSimpleName());
        	}
    		else if (preferenceKey.equals("activity_dump")){
    			new ActivityDumpDialog().show(getFragmentManager(), ActivityDumpDialog.class.getSimpleName());
    		} 
    		else if (preferenceKey.equals("clear_cache")){
    			new ClearCacheDialog().show(getFragmentManager(), ClearCacheDialog.class.getSimpleName());
    		}
    		else if (preferenceKey.equals("lib_credit")){
    			new LibrariesDialog().show(getFragmentManager(), LibrariesDialog.class.getSimpleName());
    		}
    		else if (preferenceKey.equals("dev_credit")){
    			new AboutDialog().show(getFragmentManager(), AboutDialog.class.getSimpleName());
    		} 
    		else {
    			return retVal;
    		}
    		
    		// Reached only after one branch showed its dialog.
    		retVal = true;
    			
    	}
    	catch(Exception ex) {
    	}
    	return retVal;
    }

	public String getTitle() {
		return "Settings";
	}
	
	/**
	 * The tag is the title, so both are "Settings".
	 */
	public String getFragmentTag() {
		return getTitle();
	}
	
	public DrawerLayout getDrawerLayout() {
		return ((BaseActivityImpl)getActivity()).getDrawerLayout();
	}
	
}
