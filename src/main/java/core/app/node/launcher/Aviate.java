/*
 * Describes one launcher for the Launcher interface and, when asked, sends it a set-theme request
 * that names this app's package as the theme; getIntent starts that activity itself rather than
 * returning an intent.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Aviate implements Launcher {

    public static final String ACTION_SET_THEME = "com.tul.aviate.SET_THEME";
    public static final String EXTRA_PACKAGE_NAME = "THEME_PACKAGE";

    @Override public int getLauncherResource() {
        return R.drawable.ic_logo_aviate;
    }

    @Override public String getPackage() {
        return "com.tul.aviate";
    }

    @Override public String getTitle() {
        return "Yahoo Aviate";
    }

    @Override public void getIntent(Context context) {
        Intent aviateTheme = new Intent(ACTION_SET_THEME);
        aviateTheme.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        // NEW_TASK lets startActivity succeed when the given Context is not an Activity.
        aviateTheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aviateTheme);
    }

    @Override public boolean doesIntentExist() {
        return true;
    }
}
