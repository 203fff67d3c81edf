/*
 * Application subclass that starts Crashlytics at launch and keeps process-wide static handles:
 * the application context, the Crashlytics instance and a lazily built Picasso loader. The static
 * accessors are synchronized on the class, so picasso() and cleanup() cannot interleave. On low
 * memory it logs the event and drops the Picasso instance, and the next picasso() call builds a
 * fresh one.
 */
package core.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class ThemeApplication extends Application {
	
	private static final String TAG = ThemeApplication.class.getSimpleName();
	
	private static Crashlytics mCrashlytics;
	
	private static Context mContext;
	
	private static Picasso mPicasso;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// context() and the Picasso builder rely on this value, which stays null until onCreate
		// has run.
		mContext = super.getApplicationContext();
		mCrashlytics = Crashlytics.getInstance();
		mCrashlytics.setDebugMode(false);
		Crashlytics.start(this);
	}
	
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		crashlytics();
		Crashlytics.log("onLowMemory");
		cleanup();
	}
	
	
	public static final synchronized Crashlytics crashlytics() {
		return mCrashlytics;
	}
	
	public static final synchronized Context context() {
		return mContext;
	}
	
	
	public static final synchronized Picasso picasso() {
		if(mPicasso == null) {
			mPicasso = getNewPicassoInstance();
		}
		return mPicasso;
	}
	
	public static final synchronized void cleanup() {
		try {
			if(mPicasso != null) {
				mPicasso.shutdown();
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		} finally {
			// Cleared in finally, so even a failed shutdown leaves picasso() to build a new
			// instance.
			mPicasso = null;
		}
	}
	
	// builds a new instance; use ThemeApplication.picasso() for the shared one
	private static final synchronized Picasso getNewPicassoInstance() {
		return new Picasso.Builder(mContext)
			.debugging(false)
			.downloader(new OkHttpDownloader(mContext)).build();
	}
	
}
