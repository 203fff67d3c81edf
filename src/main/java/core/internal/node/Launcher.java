/*
 * Launcher entry contract: package, title, icon resource, an intent-existence check and a
 * context-taking getIntent.
 */
package core.internal.node;

import android.content.Context;

public interface Launcher {

    public String getPackage();

    public void getIntent(Context context);

    public boolean doesIntentExist();

    public int getLauncherResource();

    public String getTitle();

}
