/*
 * Describes one launcher for the Launcher interface; getIntent starts the launcher's theme
 * activity with this app's package under "iconpkg" and with "launch" set to true.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Nine implements Launcher{

    public static final String ACTION_SET_THEME = "com.gridappsinc.launcher.action.THEME";

    @Override public int getLauncherResource() {
        return R.drawable.ic_logo_nine;
    }

    @Override public String getPackage() {
        return "com.gridappsinc.launcher";
    }

    @Override public String getTitle() {
        return "Nine Launcher Pro";
    }

    @Override public void getIntent(Context context) {
        Intent nine = new Intent(ACTION_SET_THEME);
        nine.putExtra("iconpkg", context.getPackageName());
        nine.putExtra("launch", true);
        // NEW_TASK is what lets startActivity work from a Context that is not an Activity.
        nine.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(nine);
    }

    @Override public boolean doesIntentExist() {
        return true;
    }
}
