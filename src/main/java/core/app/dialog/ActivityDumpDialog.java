package core.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.kovdev.core.R;

/**
 * Asks for a short message, then shows the ProgressDialog that builds the activity list and mails
 * it with that message.
 */
public class ActivityDumpDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText input = new EditText(getActivity());
		input.setHint(R.string.MessageHint);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ActivityDump);
		builder.setMessage(R.string.ActivityDumpMessage);
		builder.setView(input);
		builder.setPositiveButton(R.string.Send, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// ProgressDialog reads the message back under the "message" key.
				final Bundle bundle = new Bundle();
				bundle.putString("message", input.getText().toString().trim());
				final ProgressDialog progress = new ProgressDialog();
				progress.setArguments(bundle);
				progress.show(getFragmentManager(), ProgressDialog.class.getSimpleName());
			}
		});
		builder.setNegativeButton(R.string.Cancel, null);
		return builder.create();
	}
}
