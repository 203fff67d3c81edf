/*
 * Describes one launcher for the Launcher interface. getIntent first broadcasts a set-theme action
 * that carries this app's package as the icon pack, then broadcasts an intent addressed to the
 * launcher's own component, and finally shows a toast. Unlike the other launchers here, both steps
 * go out through sendBroadcast rather than startActivity.
 */
package core.app.node.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Inspire implements Launcher {

    public static final String ACTION_SET_THEME = "com.bam.android.inspirelauncher.action.ACTION_SET_THEME";
    public static final String ICON_PACK_NAME = "icon_pack_name";

    @Override public int getLauncherResource() {
        return R.drawable.ic_logo_inspire;
    }

    @Override public String getPackage() {
        return "com.bam.android.inspirelauncher";
    }

    @Override public String getTitle() {
        return "Inspire Launcher";
    }

    @Override public void getIntent(Context context) {
        /**
         * Set icons pack
         */
        Intent inspire = new Intent(ACTION_SET_THEME);
        inspire.putExtra(ICON_PACK_NAME, context.getPackageName());
        inspire.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(inspire);
        /**
         * Launch launcher
         */
        String launcherClass = "com.bam.android.inspirelauncher.Launcher";
        Intent launch = new Intent();
        // The component is built from getPackage plus a fixed class name, so changing getPackage
        // also changes where this intent is addressed.
        ComponentName launcherComponent = new ComponentName(getPackage(), launcherClass);
        launch.setComponent(launcherComponent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(launch);

        Toast.makeText(context, "Icons activated!", Toast.LENGTH_LONG).show();
    }

    @Override public boolean doesIntentExist() {
        return true;
    }
}
