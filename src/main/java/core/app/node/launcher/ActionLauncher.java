/*
 * Describes Action Launcher Pro as a launcher for this icon pack, and applies the pack by starting
 * the launcher's own launch intent with this app's package name in the apply_icon_pack extra.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class ActionLauncher implements Launcher {
    public static final String PACKAGE_NAME = "com.actionlauncher.playstore";
    public static final String EXTRA_PACKAGE_NAME = "apply_icon_pack";

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_action;
    }

    @Override
    public String getPackage() {
        return PACKAGE_NAME;
    }

    @Override
    public String getTitle() {
        return "Action Launcher Pro";
    }

    @Override
    public void getIntent(Context context) {
        Intent actionTheme = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        actionTheme.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        context.startActivity(actionTheme);
    }

    @Override
    public boolean doesIntentExist() {
        // Returns true without any check, so this gives no signal about whether the launcher is
        // installed.
        return true;
    }
}
