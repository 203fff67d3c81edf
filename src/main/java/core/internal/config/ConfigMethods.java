/*
 * Declares the configuration getters that Config implements and binds each resource those getters
 * read to a named constant id. Because interface fields are implicitly static and final, an
 * implementing class such as Config reads these constants without qualification.
 */
package core.internal.config;

import com.kovdev.core.R;

import core.internal.node.Dock;
import core.internal.node.Help;
import core.internal.node.IconCategory;
import core.internal.node.Launcher;
import core.internal.node.MenuItem;
import core.internal.node.impl.NodeCategory;

import java.util.List;

public interface ConfigMethods {

    public static final String TAG = Config.class.getSimpleName();

    /** Set up wallpaper manifest url at R.string.wallpaper_manifest_url **/
    public static final int mRes_DefaultDrawable = R.drawable.defaultDrawable;
    public static final int mRes_WallpaperManifestUrl = R.string.wallpaper_manifest_url;
    public static final int mRes_IconNameList = R.array.iconNameList;
    public static final int mRes_IconResList = R.array.iconResList;
    public static final int mRes_IconSearchList = R.array.iconSearchList;
    /**
     * Unlike the array constants, this is a string resource whose value names the array of dock
     * drawables.
     */
    public static final int mRes_DockList = R.string.dockList;
    /**
     * Read as a typed array, so its entries are drawable references rather than names.
     */
    public static final int mRes_MenuIcon = R.array.menuIcon;
    public static final int mRes_MenuTitle = R.array.menuTitle;
    public static final int mRes_MenuClass = R.array.menuClass;
    public static final int mRes_ApplyLauncherClass = R.array.applyLauncherClass;
    public static final int mRes_YouTubeDeveloperId = R.string.youtube_api_key;
    public static final int mRes_HelpTitle = R.array.help_title;
    public static final int mRes_HelpBody = R.array.help_body;
    public static final int mRes_HelpYoutube = R.array.help_link;

    public String getYouTubeDeveloperId();

    public List<Help> getFactsAndQuestionsList();

    public String getWallpaperManifestUrl();

    public List<MenuItem> getHiddenMenuList();

    public List<Launcher> getLauncherList();

    public List<NodeCategory> getWallpaperList();

    public List<Dock> getDockList();

    public List<IconCategory> getIconCategoryList();
}
