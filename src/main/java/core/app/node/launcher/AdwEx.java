/*
 * Reuses Adw's theme intent for ADW Launcher EX, changing only the package, title and logo.
 */
package core.app.node.launcher;

import com.kovdev.core.R;

public class AdwEx extends Adw {
    @Override
    public String getPackage() {
        return "org.adwfreak.launcher";
    }

    @Override
    public String getTitle() {
        return "ADW Launcher EX";
    }

    @Override
    public int getLauncherResource() {
        return R.drawable.ic_logo_adwex;
    }
}
