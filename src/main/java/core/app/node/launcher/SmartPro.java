/*
 * Describes Smart Launcher Pro, which sends the same setGSLTHEME intent as SmartFree with this
 * app's package name in the package extra.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class SmartPro implements Launcher {
    public static final String ACTION_SET_THEME = "ginlemon.smartlauncher.setGSLTHEME";

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_smartpro;
    }

    @Override
    public String getPackage() {
        return "ginlemon.flowerpro";
    }

    @Override
    public String getTitle() {
        return "Smart Launcher Pro";
    }

    @Override
    public void getIntent(Context context) {
        // The intent is implicit, so with both Smart Launcher editions installed the system may
        // ask which one should handle it.
        Intent smartPro = new Intent().setAction(ACTION_SET_THEME);
        smartPro.putExtra("package", context.getPackageName());
        context.startActivity(smartPro);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }
}
