/*
 * Immutable icon holding a drawable resource id with its display name, search name and category
 * name. It can return that drawable as a bitmap or as a drawable-scheme URI.
 */
package core.internal.node.impl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import core.internal.node.Icon;

import java.io.Serializable;

public class IconImpl implements Icon, Serializable {

    private final String mName;
    private final String mSearchName;
    private final int mRes;
    private final String mCategoryName;
    private final String mUri;

    public IconImpl(String name, String searchName, String categoryName, int res) {
        super();
        mName = name;
        mSearchName = searchName;
        mRes = res;
        mCategoryName = categoryName;
        mUri = "drawable://"+ getResource();
    }

    @Override
    public String getCategory() { return mCategoryName; }

    @Override
    public String getSearchName() { return mSearchName; }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Uri getUri() { return Uri.parse(mUri); }

    @Override
    public BitmapDrawable getBitmap(Context context) {
        // Only -1 is treated as no resource here; any other id is loaded as given, and the cast
        // requires a bitmap drawable. IconCategoryImpl only passes ids that are neither 0 nor -1.
        if (mRes != -1) {
            BitmapDrawable bmp = (BitmapDrawable) context.getResources().getDrawable(getResource());
            if (bmp != null) {
                return bmp;
            }
        }
        return (BitmapDrawable) context.getResources().getDrawable(DEFAULT_DRAWABLE);
    }

    @Override
    public int getResource() {
        return mRes;
    }

}
