/*
 * Controls whether the launcher icon is shown by enabling or disabling one activity component,
 * LauncherIconActivity, through the PackageManager. isShowing reads that component's state, and
 * hideIcon and showIcon write it. getComponentName builds the same ComponentName that all three
 * use.
 */
package core.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import core.app.LauncherIconActivity;

public class ComponentUtil {

    private static final String TAG = ComponentUtil.class.getSimpleName();

    /**
     * The single component that every method here reads or toggles.
     */
    private static Class DEFAULT_ACTIVITY = LauncherIconActivity.class;

    /**
     * Counts both ENABLED and DEFAULT as showing. DEFAULT means no runtime override has been set,
     * so the manifest's own setting applies. Only an explicit DISABLED state, or any other state
     * value, returns false.
     */
    public static boolean isShowing(Context context) {
        boolean b = false;
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager.getComponentEnabledSetting(new ComponentName(context, DEFAULT_ACTIVITY)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            b = true;
        } else if (packageManager.getComponentEnabledSetting(new ComponentName(context, DEFAULT_ACTIVITY)) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            b = true;
        }
        return b;
    }

    public static void hideIcon(final Context context){
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
                getComponentName(context),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        );
    }

    public static void showIcon(final Context context){
        context.getPackageManager().setComponentEnabledSetting(
                getComponentName(context),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }

    public static ComponentName getComponentName(final Context context){
        return new ComponentName(context, DEFAULT_ACTIVITY);
    }
}
