/*
 * Common serializable contract for drawable-backed nodes: a resource id, a URI for it and a
 * bitmap, with DEFAULT_DRAWABLE as the implementers' fallback.
 */
package core.internal.node;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.kovdev.core.R;

import java.io.Serializable;

public interface BaseNode extends Serializable {

    final int DEFAULT_DRAWABLE = R.drawable.ic_launcher;

    BitmapDrawable getBitmap(Context context);

    Uri getUri();

    int getResource();
}
