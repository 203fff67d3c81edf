/*
 * Builds a named icon list in its constructor from two parallel string arrays, one of drawable
 * names and one of search names, keeping only names that resolve to a drawable in the app package.
 * Config creates one per configured category and drops any left empty.
 */
package core.internal.node.impl;

import android.content.Context;

import core.internal.node.Icon;
import core.internal.node.IconCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IconCategoryImpl implements IconCategory, Serializable {

    private final List<Icon> mIconList;
    private final String mCategory;

    public IconCategoryImpl(Context context, String name, int resId, int resIdSearch) {
        super();
        mCategory = name;
        mIconList = new ArrayList<Icon>();

        // resId and resIdSearch must be array resource ids. An id of 0, or a search array shorter
        // than the drawable array, throws out of the constructor.
        String[] item = context.getResources().getStringArray(resId);
        String[] itemSearch = context.getResources().getStringArray(resIdSearch);
        for (int x = 0; x < item.length; x++) {
            String nodeItem = item[x];
            String nodeItemSearch = itemSearch[x];

            int res = context.getResources().getIdentifier(nodeItem, "drawable", context.getPackageName());
            // Unresolved names are skipped, e.g. drawable names a, b and c with b missing give two
            // icons.
            if (res != -1 && res != 0) {
                // The argument order puts the search entry first and the drawable name second,
                // matching IconImpl's name-then-searchName parameters.
                Icon icon = new IconImpl(nodeItemSearch, nodeItem, mCategory, res);
                mIconList.add(icon);
            }
        }
    }

    @Override
    public List<Icon> getIconList() {
        return mIconList;
    }

    @Override
    public String getCategoryName() {
        return mCategory;
    }
}
