package core.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import core.internal.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A background Service that uses an AsyncTask to create a zip file with application icons in it.
 *
 */
public class ActivityDumpService extends Service {

    /** Tag for logging */
    @SuppressWarnings("unused")
    private static final String TAG = ActivityDumpService.class.getSimpleName();

    /** The AsyncTask that creates the zip file */
    private ActivityDumpTask mTask;

    /** The listener to notify when the task is done */
    private ActivityDumpTaskListener mListener;

    /** The Binder that can be accessed by other components */
    private final IBinder mBinder = new ActivityDumpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind on later binds; the listener is dropped so
        // a finishing task no longer calls an unbound client.
        super.onUnbind(intent);

        mListener = null;

        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Only one dump runs at a time: a running task is cancelled before a fresh one replaces
        // it.
        if (mTask != null) {
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
            }
            mTask = null;
        }

        mTask = new ActivityDumpTask(super.getApplicationContext());

        mTask.execute();

        // If the process is killed, the system restarts the service and calls this again, which
        // starts a new dump.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTask != null) {
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancel(true);
            }
            mTask = null;
        }
    }

    /**
     * Listener interface for {@link ActivityDumpTask}
     */
    public interface ActivityDumpTaskListener {

        /** Invoked when the task has started */
        public void onDumpStarted();

        /** Invoked to report the task's progress */
        public void onDumpProgress(int progress);

        /** Invoked when the task is complete */
        public void onDumpFinished(File zipFile);

    }

    public class ActivityDumpBinder extends Binder {

        /**
         * Sets the listener and returns the service
         */
        public ActivityDumpService getService(ActivityDumpTaskListener listener) {
            // With no task yet, the listener is kept for the next run.
            if (mTask != null) {
                switch(mTask.getStatus()) {
                    // A finished task never calls back again, so its result goes straight to this
                    // listener and the listener is not stored. A cancelled task yields null.
                    case FINISHED: {
                        // The task finished before the listener was set
                        if (mTask.isCancelled()) {
                            listener.onDumpFinished(null);
                        }
                        else {
                            // get() on a finished task returns at once; if it throws, the listener
                            // hears nothing.
                            try {
                                listener.onDumpFinished(mTask.get());
                            }
                            catch (Exception e) {}
                        }
                        break;
                    }
                    // PENDING or RUNNING: store the listener so the task's callbacks reach it.
                    default: {
                        mListener = listener;
                        break;
                    }
                }
            }
            else {
                mListener = listener;
            }
            return ActivityDumpService.this;
        }

    }

    /**
     * An AsyncTask that creates a zip file containing the icon for every launcher activity
     */
    private class ActivityDumpTask extends AsyncTask<Object, Integer, File> {

        /** Tag for logging */
        @SuppressWarnings("unused")
        private final String TAG = ActivityDumpTask.class.getSimpleName();

        /** The PackageManager used for retrieving the app icons */
        private final PackageManager mPackageManager;

        /** The directory to store the zip file */
        private final File mCacheDirectory;

        /** The zip file */
        private final File mZipFile;

        /**
         * An AsyncTask that creates a zip file containing the icon for every launcher activity
         */
        public ActivityDumpTask(Context context) {
            mPackageManager = context.getPackageManager();
            mCacheDirectory = new File(StorageUtil.getCacheDirectory(context), "activity_dump");
            // The zip lives inside the directory that doInBackground deletes, so it is written
            // only after that. For example, model "X1" at time 1700000000000 gives
            // "X1_1700000000000.zip".
            mZipFile = new File(mCacheDirectory, String.format("%s_%s.zip", Build.MODEL, System.currentTimeMillis()));
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread, so it sees only a listener attached before execute().
            if (mListener != null) {
                mListener.onDumpStarted();
            }
        }

        @Override
        protected File doInBackground(Object... params) {
            // Make a fresh directory
            if (mCacheDirectory.exists()) {
                // Each run starts from an empty directory, so only the latest dump is kept.
                StorageUtil.delete(mCacheDirectory);
            }
            // The directory must exist before the FileOutputStream opens the zip.
            mCacheDirectory.mkdirs();

            // Create a list of all launcher activities
            Intent main = new Intent(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);

            ZipOutputStream zops = null;
            try {

                // Create a new zip stream
                zops = new ZipOutputStream(new FileOutputStream(mZipFile));

                // Create a text file with all activity names and file names
                StringBuilder manifestBuilder = new StringBuilder();

                // Iterate through each activity and save its image
                List<ResolveInfo> activities = mPackageManager.queryIntentActivities(main, 0);
                for (ResolveInfo resolveInfo : activities) {

                    // Stops early on cancel. The manifest still covers the icons written so far,
                    // and onCancelled reports null instead of the file.
                    if (isCancelled()) {
                        break;
                    }

                    // Cache the icon
                    ByteArrayOutputStream bytes = null;
                    // Any icon, a BitmapDrawable or an AdaptiveIconDrawable alike, is drawn into a
                    // bitmap; one without a size throws and is caught, so that activity gets no zip
                    // entry and no manifest line. Each entry is named by package and activity, so
                    // two activities of one package both get theirs. The quality value 100 is
                    // ignored for PNG.
                    try {
                        // Get bitmap
                        bytes = new ByteArrayOutputStream();
                        Drawable icon = resolveInfo.loadIcon(mPackageManager);
                        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        icon.draw(new Canvas(bitmap));
                        bitmap.compress(
                                CompressFormat.PNG,
                                100,
                                bytes);

                        // Add this entry to the zip file
                        zops.putNextEntry(
                                new ZipEntry(String.format(
                                        "%s_%s.png",
                                        resolveInfo.activityInfo.packageName,
                                        resolveInfo.activityInfo.name)));
                        zops.write(bytes.toByteArray());
                        zops.closeEntry();

                        // Add this entry to the manifest
                        manifestBuilder.append(
                                resolveInfo.loadLabel(mPackageManager).toString() + '\n'
                                        + String.format("package: %s", resolveInfo.activityInfo.packageName) + '\n'
                                        + String.format("class: %s", resolveInfo.activityInfo.name) + "\n\n");
                    }
                    catch (Exception e) {}
                    finally {
                        try {
                            if (bytes != null) {
                                bytes.close();
                            }
                        }
                        catch (Exception e) {}
                    }
                }

                zops.putNextEntry(new ZipEntry("manifest.txt"));
                // getBytes() uses the platform default charset.
                zops.write(manifestBuilder.toString().getBytes());
                zops.closeEntry();
            }
            catch (Exception e) {
                // A zip that could not be opened or written is no result.
                return null;
            }
            finally {
                try {
                    if (zops != null) {
                        zops.close();
                    }
                }
                catch (Exception e) {}
            }

            return mZipFile;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (mListener != null) {
                mListener.onDumpProgress(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(File result) {
            if (mListener != null) {
                mListener.onDumpFinished(result);
            }
        }

        @Override
        protected void onCancelled(File result) {
            if (mListener != null) {
                mListener.onDumpFinished(null);
            }
        }

    }

}
