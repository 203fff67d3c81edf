/*
 * Saves a downloaded image to storage. Once Picasso delivers the bitmap, a SaveTargetTask writes
 * it as a JPEG to the file that getImageFile picks. That file sits in a DCIM subfolder named by a
 * string resource when external storage is both readable and writable, and otherwise in the app's
 * files directory. Its name comes from the wallpaper URL.
 */
package core.internal.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.kovdev.core.R;
import com.squareup.picasso.Picasso;

import core.internal.node.Wallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import timber.log.Timber;

public class SaveTarget extends AbsTarget {

    public SaveTarget(Wallpaper wallpaper, Activity activity, Response response) {
        super(wallpaper, activity, response);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        super.onBitmapLoaded(bitmap, from);
        SaveTargetTask task = new SaveTargetTask();
        task.execute(bitmap);

    }

    @Override public String getKey() {
        // The class-name prefix keeps this key apart from ApplyTarget's key for the same uri.
        return String.format("%s-%s", SaveTarget.class.getSimpleName(), uri.toString());
    }

    class SaveTargetTask extends AbsTask {

        @Override boolean doInBackground(Activity activity, Bitmap bitmap) {
            OutputStream fos = null;
            boolean result = false;
            try {
                fos = new FileOutputStream(getImageFile(activity, wallpaper.name, wallpaper.url));
                // The result is whatever compress reports. An exception while opening the file,
                // including one from a null file returned by getImageFile, leaves the result
                // false.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (OutOfMemoryError e) {
                Timber.e(e, "OutOfMemoryError");
            } catch (Exception e) {
                Timber.e(e, "Exception");
            } finally {
                closeQuietly(fos);
            }
            return result;
        }
    }

    static File getImageFile(final Activity activity, final String name, final String url) {
        File image = null;
        try {
            File storageDir;
            if (FileNameUtils.isExternalStorageReadable() && FileNameUtils.isExternalStorageWritable()) {
                String wallpaperDirectory = activity.getResources().getString(R.string.wallpaper_directory);
                storageDir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + wallpaperDirectory);
                // The mkdirs result is not checked; it is also false when the folder already
                // exists.
                storageDir.mkdirs();
            } else {
                // Else the app's own files, which it can always write.
                storageDir = activity.getFilesDir();
                storageDir.mkdirs();
            }
            try {
                image = new File(storageDir, FileNameUtils.getFileName(new URL(url)));
            } catch (Exception e) {
                // Fall back to the wallpaper name when the URL gives no usable file name
                Timber.e(e, "new File");
                // For a wallpaper named Sunset this gives Sunset.jpg in the chosen folder.
                image = new File(storageDir, name + ".jpg");
            }
        } catch (Exception e) {
            // Any failure before the File is built ends here, and the method returns null.
            Timber.e(e, "getImageFile");
        }
        return image;
    }
}
