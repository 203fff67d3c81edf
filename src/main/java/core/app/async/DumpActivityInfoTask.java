/*
 * AsyncTask that writes activity information into an activity_dump folder under the cache
 * directory while a non-cancelable progress dialog is shown. It reports the resulting file, or
 * null, to a listener. The cache directory is resolved on the UI thread in onPreExecute and then
 * used by doInBackground. If no listener is set when the task finishes, the result is kept in
 * mResults and handed over when setListener is called later.
 */
package core.app.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import core.internal.util.ActivityDumpUtil;
import core.internal.util.StorageUtil;

import java.io.File;

public class DumpActivityInfoTask extends AsyncTask<Void, Integer, File> {
	
	
	private static final String TAG = DumpActivityInfoTask.class.getSimpleName();
	

	private Activity mActivity;
	
	private OnTaskCompleteListener mListener;
	
	private File mResults;
	
	private ProgressDialog mProgressDialog;
	
	private File mCacheDir;
	
	
	public DumpActivityInfoTask(Activity activity) {
		mActivity = activity;
	}
	
	
	public void setListener(OnTaskCompleteListener listener) {
		mListener = listener;
		// A late listener gets the stored result at once after the task is finished; that result
		// is null if the task was cancelled or the dump failed.
		if(mListener != null && super.getStatus() == Status.FINISHED) {
			listener.onComplete(mResults);
		}
	}
	
	
	@Override
	protected void onPreExecute() {
		mCacheDir = StorageUtil.getCacheDirectory(mActivity);
		// The last argument makes the dialog non-cancelable, so it stays up until onPostExecute or
		// onCancelled dismisses it.
		mProgressDialog = ProgressDialog.show(mActivity, "Loading", 
				"Building an activity list.", false, false);
		mProgressDialog.show();
	}
	

	@Override
	protected File doInBackground(Void... voids) {
		File dumpContainer = null;
		File cacheDir = null;

		cacheDir = new File(mCacheDir, "activity_dump");
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// Cancellation is checked only here, before the dump; once the dump has started it runs to
		// the end.
		if(super.isCancelled()) {
			return null;
		}

		dumpContainer = new ActivityDumpUtil().dumpActivityInformation(mActivity, cacheDir);

		// Anything other than an existing, readable, regular file is reported as null.
		if(dumpContainer == null || !dumpContainer.exists() || !dumpContainer.canRead() || !dumpContainer.isFile()) {
			return null;
		}
		return dumpContainer;
	}
	
	
	@Override
	public void onCancelled() {
		mProgressDialog.dismiss();
		if(mListener != null) {
			mListener.onComplete(null);
		}
	}


	@Override
	protected void onPostExecute(File results) {
		mProgressDialog.dismiss();
		if(mListener != null) {
			mListener.onComplete(results);
		} else {
			mResults = results;
		}
	}
	
	
	public static interface OnTaskCompleteListener {
		void onComplete(File results);
	}
	
}
