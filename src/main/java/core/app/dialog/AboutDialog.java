/*
 * Inflates dialog_about with no parent, since builder.setView below attaches it, and wraps it in a
 * cancelable AlertDialog titled with the credit string. The layout's more button hands the
 * developer_name string to IntentUtil.
 */
package core.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.kovdev.core.R;

import core.internal.util.IntentUtil;

/**
 * The developer's credits, with a button to the developer's store page.
 */
public class AboutDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_about, null);
		view.findViewById(R.id.button_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getString is resolved only when the button is clicked, so the fragment must
				// still be attached then or the call throws.
				IntentUtil.startMarketIntentForDeveloper(v.getContext(), getString(R.string.developer_name));
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.DevCredit);
		builder.setCancelable(true);
		builder.setView(view);
		return builder.create();
	}
}
