/*
 * Non-cancelable loading dialog that drives ActivityDumpService. On create it starts the service
 * unless one is already running. It binds while the fragment is started, unbinds on stop, and
 * passes itself through the binder as the dump listener. When a dump finishes, it dismisses
 * itself, stops the service and, if the file exists, opens an email intent with that file and the
 * "message" argument. The caller must set arguments that contain "message".
 */
package core.app.dialog;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kovdev.core.R;

import core.app.service.ActivityDumpService;
import core.internal.util.IntentUtil;

import java.io.File;

public class ProgressDialog extends DialogFragment implements ActivityDumpService.ActivityDumpTaskListener {
	
	
	private TextView mMessageView;
	
	private ActivityDumpService mService;
	
	/**
	 * True from onServiceConnected until unbind or disconnect; it keeps onStart from binding twice
	 * and onStop from unbinding when not bound.
	 */
	private boolean mBound;


	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mBound = true;
			// The fragment itself is passed as the ActivityDumpTaskListener whose callbacks appear
			// below.
			mService = ((ActivityDumpService.ActivityDumpBinder) service).getService(ProgressDialog.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBound = false;
			mService = null;
		}
	};
	
	
	public ProgressDialog() { }
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is started as well as bound, so it keeps running across unbinds;
		// onDumpFinished stops it explicitly.
		if(!isServiceAlive()) {
			super.getActivity().startService(getIntent());
		}
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_loading, null);
		mMessageView = (TextView) view.findViewById(R.id.message);
		mMessageView.setText(R.string.BuildingActList);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setTitle(R.string.Loading);
		return builder.create();
	}
	


	@Override
	public void onStart() {
		super.onStart();
		
		// Bind to the dump service
		if(!mBound) {
			Intent intent = getIntent();
			// BIND_AUTO_CREATE creates the service if it is not running yet.
			super.getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
		
	}

	

	@Override
	public void onStop() {
		super.onStop();
		
		// Unbind from the service
		if(mBound) {
			getActivity().unbindService(mConnection);
			// Reset by hand because onServiceDisconnected is not called for a normal unbind.
			mBound = false;
		}
		
	}



	/**
	 * Looks for ActivityDumpService by class name among running services, with no cap on the
	 * count. Any exception counts as not running.
	 */
	private boolean isServiceAlive() {
		try {
			ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if(ActivityDumpService.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}


	@Override
	public void onDumpStarted() { }

	@Override
	public void onDumpProgress(int progress) { }

	@Override
	public void onDumpFinished(File file) {
		// A null or missing file only closes the dialog and stops the service; no email is sent.
		super.dismiss();
		
		if(isServiceAlive()) {
			getActivity().stopService(getIntent());
		}
		
		if(file != null && file.exists()) {
			IntentUtil.startEmailIntentWithPackage(getActivity(), file, getArguments().getString("message"));
		}
	}



	/**
	 * The same explicit intent is used to start, bind and stop the service.
	 */
	private Intent getIntent() {
		return new Intent(super.getActivity(), ActivityDumpService.class);
	}

}
