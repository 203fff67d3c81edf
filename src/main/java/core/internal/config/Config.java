/*
 * Lazily loads app configuration from Android resources into one shared instance: string values,
 * help entries, menu items, launcher objects built by reflection, icon categories and dock
 * drawables. getInstance must be called with a non-null Context before any getter, because every
 * loader reads resources through the stored static context. Failures inside a loader are swallowed
 * and leave null or partial results. Each list is cached in a field after its first build: help
 * and menu lists are rebuilt while empty, the others only while null. The wallpaper list is never
 * read from resources and holds only what setWallpaperList last stored.
 */
package core.internal.config;

import android.content.Context;
import android.content.res.TypedArray;

import core.internal.node.Dock;
import core.internal.node.Help;
import core.internal.node.IconCategory;
import core.internal.node.Launcher;
import core.internal.node.MenuItem;
import core.internal.node.impl.DockImpl;
import core.internal.node.impl.HelpImpl;
import core.internal.node.impl.IconCategoryImpl;
import core.internal.node.impl.MenuItemImpl;
import core.internal.node.impl.NodeCategory;

import java.util.ArrayList;
import java.util.List;

public class Config implements ConfigMethods {

    private String mYouTubeDeveloperId;
    private List<Launcher> mApplyLauncherList;
    private List<MenuItem> mHiddenMenuList;
    private List<IconCategory> mIconCategoryList;
    private List<Dock> mDockList;
    private String mWallpaperManifestUrl;
    private List<Help> mHelpList;
    private List<NodeCategory> mWallpaperCategoryList;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Config instance = null;
    /**
     * Shared by the single instance and replaced by every getInstance call with a non-null
     * context, but caches already built are kept.
     */
    private static Context mContext;

    private Config() {

    }

    /**
     * Creates the instance at most once under the class lock. A null context leaves the previously
     * stored one in place, so the first call must pass one.
     */
    public static Config getInstance(Context context) {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        if (context != null) {
            mContext = context;
        }
        return instance;
    }

    @Override
    public String getYouTubeDeveloperId() {
        // Loaded once; if the context is missing or the lookup fails, the field stays null and the
        // next call tries again.
        if (mYouTubeDeveloperId == null) {
            try {
                mYouTubeDeveloperId = mContext.getResources().getString(mRes_YouTubeDeveloperId);
            } catch (Exception e) {
            }
        }
        return mYouTubeDeveloperId;
    }

    @Override
    public List<Help> getFactsAndQuestionsList() {
        // Also rebuilt when empty, so a call made before a context was set returns an empty list
        // and a later call retries.
        if (mHelpList == null || mHelpList.isEmpty()) {
            try {
                mHelpList = new ArrayList<Help>();
                if (mContext != null) {
                    String[] titleList = mContext.getResources().getStringArray(mRes_HelpTitle);
                    String[] bodyList = mContext.getResources().getStringArray(mRes_HelpBody);
                    String[] linkList = mContext.getResources().getStringArray(mRes_HelpYoutube);

                    // The three arrays are read in parallel by title index. A shorter body or link
                    // array throws, and the catch keeps the entries added so far.
                    for (int x = 0; x < titleList.length; x++) {
                        String link = linkList[x];
                        // An empty link or the literal @null, in any letter case, becomes null so
                        // HelpImpl marks the entry as text; e.g. "@NULL" gives a TEXT entry, while
                        // any other non-empty link gives a YOUTUBE one.
                        if (link != null && (link.length() <= 0 || link.equalsIgnoreCase("@null"))) {
                            link = null;
                        }
                        mHelpList.add(new HelpImpl(titleList[x], bodyList[x], link));
                    }
                }
            } catch (Exception e) {
            }
        }

        return mHelpList;
    }

    @Override
    public String getWallpaperManifestUrl() {
        if (mWallpaperManifestUrl == null) {
            try {
                mWallpaperManifestUrl = mContext.getResources().getString(mRes_WallpaperManifestUrl);
            } catch (Exception e) {
            }
        }
        return mWallpaperManifestUrl;
    }

    @Override
    public List<MenuItem> getHiddenMenuList() {
        if (mHiddenMenuList == null || mHiddenMenuList.isEmpty()) {
            try {
                mHiddenMenuList = new ArrayList<MenuItem>();
                if (mContext != null) {
                    String[] titleList = mContext.getResources().getStringArray(mRes_MenuTitle);
                    String[] classList = mContext.getResources().getStringArray(mRes_MenuClass);
                    TypedArray resList = mContext.getResources().obtainTypedArray(mRes_MenuIcon);

                    for (int x = 0; x < titleList.length; x++) {
                        // Each icon comes from the typed array at the same index; entries that are
                        // not resource references fall back to the default drawable id.
                        mHiddenMenuList.add(new MenuItemImpl(titleList[x], resList.getResourceId(x, mRes_DefaultDrawable), classList[x]));
                    }
                    // Recycled after the loop so the TypedArray is returned to the system pool.
                    resList.recycle();
                }
            } catch (Exception e) {
            }
        }
        return mHiddenMenuList;
    }

    @Override
    public List<Launcher> getLauncherList() {
        // Built only while null: once the empty list is assigned, a failure part way leaves
        // whatever launchers were added, and no rebuild happens.
        if (mApplyLauncherList == null) {
            try {
                mApplyLauncherList = new ArrayList<Launcher>();
                String[] classList = mContext.getResources().getStringArray(mRes_ApplyLauncherClass);

                for(String s : classList) {
                    // Each array entry is a fully qualified class name instantiated through its
                    // no-argument constructor. A class that is missing or is not a Launcher throws
                    // and ends the loop.
                    Launcher item = (Launcher) Class.forName(s).newInstance();
                    mApplyLauncherList.add(item);
                }
            } catch (Exception e) {
            }
        }
        return mApplyLauncherList;
    }

    @Override
    public List<IconCategory> getIconCategoryList() {
        if (mIconCategoryList == null) {
            try {
                mIconCategoryList = new ArrayList<IconCategory>();
                String[] nameList = mContext.getResources().getStringArray(mRes_IconNameList);
                String[] searchList = mContext.getResources().getStringArray(mRes_IconSearchList);
                String[] resList = mContext.getResources().getStringArray(mRes_IconResList);

                // The three arrays must line up by index; the third comparison follows from the
                // first two.
                if (nameList.length != searchList.length
                        || nameList.length != resList.length
                        || searchList.length != resList.length) {
                    // Returns null for this call only. The field already holds an empty list, so
                    // later calls return that empty list.
                    return null;
                }

                // Each name entry pairs with the array resources named by the res and search
                // entries at the same index. A category that throws is skipped on its own, because
                // the inner catch keeps the loop going.
                for (int x = 0; x < nameList.length; x++) {
                    try {
                        IconCategory iconCategory = new IconCategoryImpl(mContext, nameList[x], getArrayFromStringName(resList[x]), getArrayFromStringName(searchList[x]));
                        if (iconCategory.getIconList() == null || iconCategory.getIconList().isEmpty()) {
                            // Do not add empty category list
                        } else {
                            mIconCategoryList.add(iconCategory);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        return mIconCategoryList;
    }

    @Override
    public List<NodeCategory> getWallpaperList() {
        // Null until setWallpaperList is called; nothing in this class loads it.
        return mWallpaperCategoryList;
    }

    public void setWallpaperList(List<NodeCategory> wallpaperList) {
        mWallpaperCategoryList = wallpaperList;
    }

    @Override
    public List<Dock> getDockList() {
        if (mDockList == null) {
            try {
                mDockList = new ArrayList<Dock>();

                // Two-step lookup: the string resource holds the name of an array resource, and
                // that array lists drawable names.
                String arrayName = mContext.getResources().getString(mRes_DockList);
                String[] resList = mContext.getResources().getStringArray(getArrayFromStringName(arrayName));
                if (resList != null) {
                    for (String s : resList) {
                        int dockItemId = mContext.getResources().getIdentifier(s, "drawable", mContext.getPackageName());
                        // getIdentifier returns 0 for an unknown name, so such entries are
                        // skipped; e.g. with three names of which one has no drawable, two docks
                        // are added.
                        if (dockItemId != -1 && dockItemId != 0) {
                            DockImpl dockItem = new DockImpl(dockItemId);
                            mDockList.add(dockItem);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return mDockList;
    }

    /**
     * Resolves an array resource by name in the app package. A result of 0 means not found, and
     * reading resources with 0 throws, which the callers' catches absorb.
     */
    private final int getArrayFromStringName(String name) {
        return mContext.getResources().getIdentifier(name, "array", mContext.getPackageName());
    }
}
