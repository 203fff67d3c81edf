/*
 * Immutable menu entry pairing a title and a fragment class name with an icon resource id, which
 * is also exposed as a drawable-scheme URI.
 */
package core.internal.node.impl;

import android.net.Uri;

import core.internal.node.MenuItem;

public class MenuItemImpl implements MenuItem {

    private final int mRes;
    private final String mTitle;
    private final String mClass;
    private final String mUri;

    public MenuItemImpl(String title, int res, String fragmentClass) {
        super();
        mRes = res;
        mTitle = title;
        mClass = fragmentClass;
        mUri = "drawable://"+mRes;
    }

    @Override
    public String getFragmentClass() {
        return mClass;
    }

    @Override
    public int getResource() {
        return mRes;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public Uri getUri() {
        return Uri.parse(mUri);
    }
}
