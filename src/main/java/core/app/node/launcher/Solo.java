/*
 * Describes Solo Launcher and applies the theme by broadcasting its APPLY_THEME action with this
 * app's package name and a fixed theme name.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Solo implements Launcher {
    public static final String KOV_SET_SOLO = "home.solo.launcher.free.APPLY_THEME";
    public static final String KOV_SET_GT = "com.launcher.GTlauncher2.APPLY_THEME";
    /**
     * Sent as EXTRA_THEMENAME with every apply broadcast from getIntent.
     */
    public static final String THEME_NAME = "sampletheme";

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_solo;
    }

    @Override
    public String getPackage() {
        return "home.solo.launcher.free";
    }

    @Override
    public String getTitle() {
        return "Solo Launcher";
    }

    @Override
    public void getIntent(Context context) {
        Intent soloTheme = new Intent(KOV_SET_SOLO);
        soloTheme.putExtra("EXTRA_PACKAGENAME", context.getPackageName());
        soloTheme.putExtra("EXTRA_THEMENAME", THEME_NAME);
        // As a broadcast, nothing here reports whether any launcher received it.
        context.sendBroadcast(soloTheme);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }
}
