/*
 * Shows an AlertDialog asking for confirmation. OK takes the directory StorageUtil picks, deletes
 * it recursively with the directory itself, then shows a short toast; Cancel only dismisses.
 */
package core.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.kovdev.core.R;

import core.internal.util.StorageUtil;

/**
 * Confirms, then deletes the app's cache and says so.
 */
public class ClearCacheDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ClearCache);
		builder.setMessage(R.string.ClearCacheMessage);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The boolean from delete is not checked, so the toast appears whatever it
				// returns; getActivity must be non-null here, as both calls use it.
				StorageUtil.delete(StorageUtil.getCacheDirectory(getActivity()));
				Toast.makeText(getActivity(), R.string.CacheCleared, Toast.LENGTH_SHORT).show();
			}
		});
		builder.setNegativeButton(R.string.Cancel, null);
		return builder.create();
	}
}
