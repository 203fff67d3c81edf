/*
 * Describes Next Launcher and, with no apply action used, opens the launcher's theme manager
 * activity by explicit component and tells the user by toast to finish applying there.
 */
package core.app.node.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.kovdev.core.R;

import core.internal.node.Launcher;

public class Next implements Launcher {
    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_next;
    }

    @Override
    public String getPackage() {
        return "com.gtp.nextlauncher";
    }

    @Override
    public String getTitle() {
        return "Next Launcher";
    }

    @Override
    public void getIntent(Context context) {
        Intent nextTheme = new Intent(Intent.ACTION_MAIN);
        // The component's package comes from getPackage, so the two must stay in step.
        nextTheme.setComponent(new ComponentName(getPackage(), "com.gtp.nextlauncher.themeManager.ThemeManageActivity"));
        // The toast is shown before the activity starts, so the message stays visible over the
        // theme manager.
        Toast.makeText(context, "Finish applying manually.", Toast.LENGTH_LONG).show();
        context.startActivity(nextTheme);
    }

    @Override
    public boolean doesIntentExist() {
        return true;
    }
}
