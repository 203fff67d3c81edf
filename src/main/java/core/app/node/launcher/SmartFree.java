/*
 * Describes the free edition of Smart Launcher and applies the theme by starting an activity for
 * the setGSLTHEME action with this app's package name in the package extra.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class SmartFree implements Launcher {
    public static final String ACTION_SET_THEME = "ginlemon.smartlauncher.setGSLTHEME";

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_smart;
    }

    @Override
    public String getPackage() {
        return "ginlemon.flowerfree";
    }

    @Override
    public String getTitle() {
        return "Smart Launcher Free";
    }

    @Override
    public void getIntent(Context context) {
        // SmartPro uses the same action string; the two classes differ only in package, title and
        // logo.
        Intent smartFree = new Intent().setAction(ACTION_SET_THEME);
        smartFree.putExtra("package", context.getPackageName());
        context.startActivity(smartFree);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }
}
