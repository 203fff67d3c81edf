/*
 * Describes Atom Launcher and opens its theme settings through an implicit action intent, passing
 * this app's package name as the packageName extra.
 */
package core.app.node.launcher;

import android.content.Context;
import android.content.Intent;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Atom implements Launcher {
    public static final String KOV_SET_THEME = "com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS";

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_atom;
    }

    @Override
    public String getPackage() {
        return "com.dlto.atom.launcher";
    }

    @Override
    public String getTitle() {
        return "Atom Launcher";
    }

    @Override
    public void getIntent(Context context) {
        // Unlike Apex, no NEW_TASK flag is set here, so callers should pass an Activity as the
        // context.
        Intent atomIntent = new Intent(KOV_SET_THEME);
        String packageName = context.getPackageName();
        atomIntent.putExtra("packageName", packageName);
        context.startActivity(atomIntent);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }
}
