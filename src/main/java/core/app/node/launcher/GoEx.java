/*
 * Describes Go Launcher EX and applies the theme by broadcasting the MyThemes action instead of
 * starting an activity, with type 1 and this app's package name in pkgname.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class GoEx implements Launcher {
    public static final String ACTION_MYTHEME = "com.gau.go.launcherex.MyThemes.mythemeaction";

    @Override
    public String getPackage() {
        return "com.gau.go.launcherex";
    }

    @Override
    public String getTitle() {
        return "Go Launcher EX";
    }

    @Override
    public void getIntent(Context context) {
        Intent goTheme = new Intent(ACTION_MYTHEME);
        goTheme.putExtra("type", 1);
        goTheme.putExtra("pkgname", context.getPackageName());
        // As a broadcast, this call returns normally even when no receiver is installed, and gives
        // no feedback either way.
        context.sendBroadcast(goTheme);
    }
    @Override
    public boolean doesIntentExist() {
        return true;
    }

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_go;
    }
}
