/*
 * Plain JUnit test of ManifestParser and WallpaperCategoryFragment.getFileName. ManifestParser
 * turns manifest JSON into categories of wallpapers and rejects manifests missing required keys.
 * getFileName takes the name of the image file from a wallpaper URL.
 */
package core.internal.wallpaper;

import static core.app.fragment.WallpaperCategoryFragment.getFileName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import core.internal.node.impl.NodeCategory;
import core.internal.node.impl.NodeWallpaper;

import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ManifestParserTest {

	@Test
	public void manifestAndFileNamesAreReadOrRejected() throws Exception {
		List<NodeCategory> list = new ManifestParser().getResults(new JSONObject("{'categories': [{'name': 'N', 'wallpaperList':"
				+ " [{'name': 'D', 'author': 'A', 'url': 'u', 'thumbUrl': 't'}, {'url': 'u2', 'thumbUrl': 't2'}]}, {'wallpaperList': []}]}"));
		NodeWallpaper w = list.get(0).wallpaperList.get(1);
		// Two categories are kept, including the one with no name and an empty list. A wallpaper
		// missing name and author gets empty strings for them, so nothing appears between the
		// counts and the first bar.
		assertEquals("2 N 2 |u2|t2", list.size() + " " + list.get(0).name + " " + list.get(0).wallpaperList.size() + " "
				+ w.name + w.author + "|" + w.url + "|" + w.thumbUrl);
		// A missing categories key, a category without wallpaperList, or a wallpaper without url
		// or thumbUrl each throw JSONException.
		for (String bad : new String[] { "{}", "{'categories': [{}]}", "{'categories': [{'wallpaperList': [{'url': 'u'}]}]}",
				"{'categories': [{'wallpaperList': [{'thumbUrl': 't'}]}]}" }) {
			try {
				new ManifestParser().getResults(new JSONObject(bad));
				fail(bad);
			} catch (JSONException expected) {
			}
		}

		// The last path segment is kept, and the query string is ignored.
		assertEquals("dunes.jpg", getFileName(new URL("http://h/walls/dunes.jpg?s=1")));
		assertEquals("b.c.jpg", getFileName(new URL("http://h/b.c.jpg")));
		// A segment without an extension, or one ending in a dot, gives an empty name.
		assertEquals("", getFileName(new URL("http://h/dunes")) + getFileName(new URL("http://h/x.")));
		try {
			getFileName(new URL("http://h/"));
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
			// getImageFile then names the file after the wallpaper
		}
	}
}
