package core.internal.wallpaper;

import core.internal.node.impl.NodeCategory;
import core.internal.node.impl.NodeWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the wallpaper manifest: {"categories": [{"name", "wallpaperList": [{"name", "author",
 * "url", "thumbUrl"}]}]}. The keys are the field names of NodeCategory and NodeWallpaper.
 */
public class ManifestParser {

    private static final String TAG = ManifestParser.class.getSimpleName();

    /**
     * A missing list or image address throws; a missing name or author reads as empty.
     */
    public List<NodeCategory> getResults(JSONObject manifest) throws JSONException {
        final List<NodeCategory> categoryList = new ArrayList<NodeCategory>();
        final JSONArray categories = manifest.getJSONArray("categories");
        for (int x = 0; x < categories.length(); x++) {
            final JSONObject category = categories.getJSONObject(x);
            final NodeCategory nodeCategory = new NodeCategory();
            nodeCategory.name = category.optString("name");
            nodeCategory.wallpaperList = new ArrayList<NodeWallpaper>();

            final JSONArray wallpapers = category.getJSONArray("wallpaperList");
            for (int y = 0; y < wallpapers.length(); y++) {
                final JSONObject wallpaper = wallpapers.getJSONObject(y);
                final NodeWallpaper nodeWallpaper = new NodeWallpaper();
                nodeWallpaper.name = wallpaper.optString("name");
                nodeWallpaper.author = wallpaper.optString("author");
                nodeWallpaper.url = wallpaper.getString("url");
                nodeWallpaper.thumbUrl = wallpaper.getString("thumbUrl");
                nodeCategory.wallpaperList.add(nodeWallpaper);
            }
            categoryList.add(nodeCategory);
        }
        return categoryList;
    }
}
