/*
 * Drawable node with a display name, a search name and a category name.
 */
package core.internal.node;

import android.net.Uri;

import java.io.Serializable;

public interface Icon extends BaseNode, Serializable {

    String getCategory();

    String getSearchName();

    String getName();

    Uri getUri();
}
