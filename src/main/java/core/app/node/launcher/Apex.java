/*
 * Describes Apex Launcher and applies the theme by starting an activity for
 * com.anddoes.launcher.SET_THEME, with this app's package name in the launcher's theme-package
 * extra.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Apex implements Launcher {
    public static final String ACTION_SET_THEME = "com.anddoes.launcher.SET_THEME";
    public static final String EXTRA_PACKAGE_NAME = "com.anddoes.launcher.THEME_PACKAGE_NAME";

    @Override
    public String getPackage() {
        return "com.anddoes.launcher";
    }

    @Override
    public String getTitle() {
        return "Apex Launcher";
    }

    @Override
    public void getIntent(Context context) {
        Intent apexTheme = new Intent(ACTION_SET_THEME);
        apexTheme.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity,
        // such as the application context.
        apexTheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(apexTheme);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }

    public int getLauncherResource() {
        return R.drawable.ic_logo_apex;
    }
}
