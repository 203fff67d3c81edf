package core.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;

import com.kovdev.core.R;

import core.internal.util.ComponentUtil;

/**
 * Confirms hiding or showing the launcher icon, then names the preference after the next action.
 */
public class LauncherIconDialog extends DialogFragment {

	private Preference mPreference;

	public void setPreference(Preference preference) {
		mPreference = preference;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(ComponentUtil.isShowing(getActivity()) ? R.string.DisableLauncherIcon : R.string.EnableLauncherIcon);
		builder.setMessage(R.string.LauncherIcon);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				final Context context = getActivity();
				// As in SettingsFragment: a showing icon offers to disable it, a hidden one to enable it.
				if (ComponentUtil.isShowing(context)) {
					ComponentUtil.hideIcon(context);
				} else {
					ComponentUtil.showIcon(context);
				}
				if (mPreference != null) {
					mPreference.setTitle(ComponentUtil.isShowing(context) ? R.string.DisableLauncherIcon : R.string.EnableLauncherIcon);
				}
			}
		});
		builder.setNegativeButton(R.string.Cancel, null);
		return builder.create();
	}
}
