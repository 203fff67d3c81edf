/*
 * Describes ADW Launcher and applies the theme by sending the org.adw.launcher.SET_THEME action
 * with this app's package name, wrapped in a chooser so the user picks the app that handles it.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Adw implements Launcher {

    /**
     * AdwEx overrides this, the title and the logo while reusing getIntent.
     */
    public String getPackage() {
        return "org.adw.launcher";
    }

    public String getTitle() {
        return "ADW Launcher";
    }

    @Override
    public void getIntent(Context context) {
        Intent adwIntent = new Intent("org.adw.launcher.SET_THEME");
        adwIntent.putExtra("org.adw.launcher.theme.NAME", context.getPackageName());
        context.startActivity(Intent.createChooser(adwIntent, "activating theme..."));
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }

    public int getLauncherResource() {
        return R.drawable.ic_logo_adw;
    }
}
