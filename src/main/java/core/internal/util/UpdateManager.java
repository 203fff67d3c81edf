/*
 * Compares the installed versionCode with the last one stored in the private "update_manager"
 * preferences. It reports an update only when a stored value exists and the current code is
 * greater.
 */
package core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

/**
 * Keeps track of the app's version code in the shared preferences to detect updates.
 */
public class UpdateManager {

    private static final String TAG = UpdateManager.class.getSimpleName();

    public static final boolean isUpdated(Context context) {
        boolean isUpdated = false;
        if (context != null) {
            final SharedPreferences sp = context.getSharedPreferences("update_manager", Context.MODE_PRIVATE);

            // -1 marks that no version has been stored yet, as on a fresh install.
            int previousVersion = sp.getInt("previous_version", -1);
            final PackageInfo packageInfo = getPackageInfo(context);
            int currentVersion = packageInfo.versionCode;

            // Stores the current code on first run or on an increase. A downgrade or an unchanged
            // version writes nothing.
            if (previousVersion == -1 || currentVersion != previousVersion && currentVersion > previousVersion) {
                try {
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("previous_version", currentVersion);
                    // apply() is asynchronous and exists from Gingerbread on, so older releases
                    // fall back to the synchronous commit().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        editor.apply();
                    } else {
                        editor.commit();
                    }
                } catch (Exception ex) {
                    Log.w(TAG, ex);
                }
            }

            // Uses the value read before the write. A first run (-1) stores 10 and returns false.
            // Going from 10 to 11 stores 11 and returns true.
            if (previousVersion != -1 && currentVersion > previousVersion) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }

        }
        return isUpdated;
    }

    private static final PackageInfo getPackageInfo(final Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ex) {
        }
        return pi;
    }
}
