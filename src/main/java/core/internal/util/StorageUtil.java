package core.internal.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the app's cache directory and deletes files or whole directories.
 */
public class StorageUtil {

    private static final String TAG = StorageUtil.class.getSimpleName();

    /**
     * The external cache directory while external storage is mounted writable, else the internal
     * one.
     */
    public static File getCacheDirectory(Context context) {
        File directory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directory = context.getExternalCacheDir();
        }
        return directory != null ? directory : context.getCacheDir();
    }

    /**
     * Deletes a file, or a directory with everything in it. Returns whether it is gone.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
