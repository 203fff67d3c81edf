/*
 * Immutable dock entry holding one drawable resource id, exposed as the id itself, a
 * drawable-scheme URI string and a bitmap loaded on demand.
 */
package core.internal.node.impl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import core.internal.node.Dock;

import java.io.Serializable;

public class DockImpl implements Dock, Serializable {

    private final int mRes;
    private final String mUri;

    public DockImpl(int res) {
        super();
        mRes = res;
        mUri = "drawable://"+ mRes;
    }

    @Override
    public BitmapDrawable getBitmap(Context context) {
        // Ids 0 and -1 mark no resource, so they go straight to DEFAULT_DRAWABLE. The cast
        // requires both drawables to be bitmaps.
        if (mRes != -1 && mRes != 0) {
            BitmapDrawable bmp = (BitmapDrawable) context.getResources().getDrawable(getResource());
            if (bmp != null) {
                return bmp;
            }
        }
        return (BitmapDrawable) context.getResources().getDrawable(DEFAULT_DRAWABLE);
    }

    @Override
    public Uri getUri() {
        return Uri.parse(mUri);
    }

    @Override
    public int getResource() {
        return mRes;
    }
}
