/*
 * Menu entry contract: title, icon resource with its URI, and a fragment class name.
 */
package core.internal.node;

import android.net.Uri;

public interface MenuItem {

    public int getResource();

    public String getTitle();

    public String getFragmentClass();

    public Uri getUri();

}
