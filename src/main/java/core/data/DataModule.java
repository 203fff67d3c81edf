/*
 * Builds the objects that the listed fragments, dialog, adapter and view get injected. These are
 * analytics, a Gson instance with a wallpaper deserializer, one cached HTTP client shared by the
 * image loader and the Retrofit wallpaper API, and lists read from app resources for icons, docks
 * and help, along with fixed lists of launchers, menu items and social entries. Every provider is
 * @Singleton, so each object is built once per graph. The three resource-backed list providers
 * catch any exception, log it and return an empty list instead of failing the injection.
 */
package core.data;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kovdev.core.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import core.app.ThemeModule;
import core.app.dialog.UpdatedDialog;
import core.app.fragment.ApplyFragment;
import core.app.fragment.DocksFragment;
import core.app.fragment.HelpFragment;
import core.app.fragment.HiddenMenuFragment;
import core.app.fragment.IconListFragment;
import core.app.fragment.SettingsFragment;
import core.app.fragment.SocialFragment;
import core.app.fragment.WallpaperCategoryFragment;
import core.app.fragment.icon.IconFragment;
import core.app.muzei.ThemeSource;
import core.app.node.launcher.ActionLauncher;
import core.app.node.launcher.AdwEx;
import core.app.node.launcher.Apex;
import core.app.node.launcher.Atom;
import core.app.node.launcher.Aviate;
import core.app.node.launcher.GoEx;
import core.app.node.launcher.Inspire;
import core.app.node.launcher.KK;
import core.app.node.launcher.Nine;
import core.app.node.launcher.Nova;
import core.app.node.launcher.SmartPro;
import core.app.node.launcher.Solo;
import core.app.node.social.Dave;
import core.internal.adapter.SearchAdapter;
import core.internal.node.Dock;
import core.internal.node.Help;
import core.internal.node.IconCategory;
import core.internal.node.Launcher;
import core.internal.node.MenuItem;
import core.internal.node.Social;
import core.internal.wallpaper.Api;
import core.internal.widget.ApplyItemView;

import dagger.Provides;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

/**
 * Application, which no method here provides, has to come from the graph this module adds to.
 * library = true keeps bindings that no listed class injects from being reported.
 */
@dagger.Module(
    addsTo = ThemeModule.class,
    injects = {
        HiddenMenuFragment.class,
        DocksFragment.class,
        ApplyFragment.class,
        HelpFragment.class,
        SocialFragment.class,
        IconListFragment.class, IconFragment.class,
        WallpaperCategoryFragment.class,
        UpdatedDialog.class,
        ThemeSource.class,
        SearchAdapter.class,
        ApplyItemView.class
    },
    library = true
)
public class DataModule {

    // Cache size in bytes: 50 × 1024 × 1024 = 52,428,800.
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    // Base URL given to Retrofit. The request interceptor also strips it from the manifest URL.
    private static final String ENDPOINT = "http://images.example";
    // When true, Retrofit logs at FULL level through the Timber-backed log below. When false, the
    // level is NONE.
    private static final boolean LOGGING = true;

    //Query Resources From Res
    private static final int mRes_IconNameList = R.array.iconNameList;
    // The name, res and search arrays are parallel and read by the same index. Each res and search
    // entry is the name of another array resource, resolved through getArrayFromStringName.
    private static final int mRes_IconResList = R.array.iconResList;
    private static final int mRes_IconSearchList = R.array.iconSearchList;
    // This string resource holds the name of an array resource, not the dock items themselves.
    private static final int mRes_DockList = R.string.dockList;
    // The help title, body and link arrays are parallel, and titles set the loop length in
    // provideFactsAndQuestionsList.
    private static final int mRes_HelpTitle = R.array.help_title;
    private static final int mRes_HelpBody = R.array.help_body;
    private static final int mRes_HelpYoutube = R.array.help_link;

    @Provides
    @Singleton
    GoogleAnalytics provideGoogleAnalytics(Application app) {
        return GoogleAnalytics.getInstance(app);
    }

    @Provides
    @Singleton
    Tracker provideTracker(Application app, GoogleAnalytics googleAnalytics) {
        // The tracking ID comes from a string resource. Setting this tracker as the default makes
        // the GoogleAnalytics instance hand it out to callers that ask for the default.
        Tracker tracker = googleAnalytics.getTracker(app.getString(R.string.analytics_api_key));

        googleAnalytics.setDefaultTracker(tracker);

        return tracker;
    }

    //JSON Gson
    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Wallpaper JSON of WallpaperDeserializer.TYPE is parsed by the custom deserializer, and
        // every other type uses Gson defaults.
        gsonBuilder.registerTypeAdapter(WallpaperDeserializer.TYPE, new WallpaperDeserializer());
        return gsonBuilder.create();
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Application app) {
        OkHttpClient client = new OkHttpClient();
        // If creating the cache throws, the error is logged and the client is returned without a
        // cache, so requests still work but are not cached on disk.
        try {
            // Install an HTTP cache in the application cache directory.
            File cacheDir = new File(app.getCacheDir(), "http");
            // The "http" subdirectory of the app cache directory holds up to DISK_CACHE_SIZE
            // bytes.
            Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
            client.setCache(cache);
        } catch (Exception e) {
            Timber.e(e, "error!");
        }

        return client;
    }

    @Provides @Singleton
    Picasso providePicasso(Application app, OkHttpClient client) {
        // Picasso downloads through the shared OkHttpClient, so image responses go through the
        // same client and its disk cache.
        return new Picasso.Builder(app)
            .downloader(new OkHttpDownloader(client))
            .build();
    }

    @Provides @Singleton
    RequestInterceptor provideRequestInterceptor(Application app) {
        // Read once when the interceptor is built, not on every request.
        final String manifestUrl = app.getString(R.string.wallpaper_manifest_url);
        return new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) {
                // Fills the {name} path parameter with the manifest URL after removing ENDPOINT
                // plus "/". For example, ENDPOINT + "/walls/list.json" becomes "walls/list.json".
                // The encoded variant inserts the value without escaping, so its slashes stay path
                // separators. If the prefix does not occur, the whole URL is inserted.
                request.addEncodedPathParam("name", manifestUrl.replace(ENDPOINT + "/", ""));
            }
        };
    }

    //Retrofit + JSON - Get Wallpaper List
    @Provides
    @Singleton
    RestAdapter.Log provideOkHttpLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                if (LOGGING) {
                    Timber.i(msg);
                }
            }
        };
    }
    
    @Provides
    @Singleton
    Api provideApi(OkHttpClient client, Gson gson, RequestInterceptor requestInterceptor, RestAdapter.Log log) {
        // Combines the shared client, the Gson converter, the interceptor and the log into one
        // Retrofit adapter, then creates the Api implementation from it.
        return new RestAdapter.Builder()
            .setLog(log)
            .setLogLevel(LOGGING ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
            .setEndpoint(ENDPOINT)
            .setClient(new OkClient(client))
            .setConverter(new GsonConverter(gson))
            .setRequestInterceptor(requestInterceptor)
            .build()
            .create(Api.class);
    }

    //Social Fragment
    @Provides
    @Singleton
    Social[] provideSocialList() {
        // A single social entry.
        return new Social[] { new Dave() };
    }

    @Provides
    @Singleton
    public List<IconCategory> provideIconCategoryList(final Application app) {
        List<IconCategory> iconCategoryList;
		// The outer try covers reading the three arrays. A missing resource there yields an empty
		// list.
		try {
			final String[] titleList = app.getResources().getStringArray(mRes_IconNameList);
			final String[] searchList = app.getResources().getStringArray(mRes_IconSearchList);
			final String[] resList = app.getResources().getStringArray(mRes_IconResList);
			// The list is filled in an instance initializer of an anonymous ArrayList subclass,
			// sized by the title count. Unlike the launcher and menu lists, this list is not
			// wrapped as unmodifiable.
			iconCategoryList = new ArrayList<IconCategory>(titleList.length) {
                {
                    for (int x = 0; x < titleList.length; x++) {
                        // Each category has its own try. If resList or searchList is shorter than
                        // titleList, the index error is caught here, so only that category is
                        // logged and skipped.
                        try {
                            IconCategory iconCategory = new IconCategory(app,
                                    titleList[x], getArrayFromStringName(app,
                                    resList[x]), getArrayFromStringName(app, searchList[x]));
                            // Categories whose icon list is null or empty are dropped, so the
                            // result can hold fewer entries than titleList.
                            if (iconCategory.iconList != null && !iconCategory.iconList.isEmpty()) {
                                add(iconCategory);
                            }
                        } catch (final Exception err) {
                            Timber.e(err, "error!");
                        }
                    }
                }
            };
		} catch (final Exception err) {
            Timber.e(err, "error!");
            // The empty list returned on failure is immutable.
            iconCategoryList = Collections.emptyList();
		}
		return iconCategoryList;
	}

	@Provides
    @Singleton
    List<Dock> provideDockList(final Application app) {
        List<Dock> list;
		try {
			// Two-step lookup: the string gives an array name, getArrayFromStringName turns that
			// name into an id, and that array lists drawable names.
			String dockList = app.getResources().getString(mRes_DockList);
            /* Get Dock Array name*/
			final String[] arrayDocks = app.getResources().getStringArray(getArrayFromStringName(app, dockList));

			list = new ArrayList<Dock>(arrayDocks.length) {
                {
                    for (String arrayDock : arrayDocks) {
                        /* Get Resource Identifier */
                        final int dockItemId = app.getResources().getIdentifier(arrayDock, "drawable", app.getPackageName());
                        // Names without a matching drawable are skipped, so the list can be
                        // shorter than arrayDocks.
                        if (dockItemId != -1 && dockItemId != 0){
                            add(new Dock(dockItemId));
                        }
                    }
                }
            };
		} catch (final Exception err) {
			Timber.e(err, "error!");
			// Any failure in the lookup chain, such as a missing string or array, ends here with
			// an immutable empty list.
			list = Collections.emptyList();
		}
		return list;
	}

	@Provides
    @Singleton
    List<Launcher> provideLauncherList() {
		// Twelve launchers in a fixed order, wrapped so injectees cannot change the shared
		// singleton list.
		return Collections.unmodifiableList(new ArrayList<Launcher>() {{
            add(new Nova());
            add(new ActionLauncher());
            add(new Apex());
            add(new SmartPro());
            add(new Aviate());
            add(new Atom());
            add(new Solo());
            add(new Inspire());
            add(new KK());
            add(new Nine());
            add(new AdwEx());
            add(new GoEx());
        }});
	}

    @Provides @Singleton
    List<MenuItem> provideHiddenMenuList() {
        // Six entries, each set up in an anonymous subclass initializer with a title string, an
        // icon drawable and the fragment class it opens. The list is unmodifiable.
        return Collections.unmodifiableList(new ArrayList<MenuItem>(){{
            add(new MenuItem() {{
                title = R.string.menu_item_slide_apply;
                res = R.drawable.ic_core_slide_apply;
                clss = ApplyFragment.class;
            }});
            add(new MenuItem() {{
                title = R.string.menu_item_slide_icons;
                res = R.drawable.ic_core_slide_icons;
                clss = IconListFragment.class;
            }});
            add(new MenuItem() {{
                title = R.string.menu_item_slide_walls;
                res = R.drawable.ic_core_slide_walls;
                clss = WallpaperCategoryFragment.class;
            }});
            add(new MenuItem() {{
                title = R.string.menu_item_slide_social;
                res = R.drawable.ic_core_slide_contact;
                clss = SocialFragment.class;
            }});
            add(new MenuItem() {{
                title = R.string.menu_item_slide_help;
                res = R.drawable.ic_core_slide_help;
                clss = HelpFragment.class;
            }});
            add(new MenuItem() {{
                title = R.string.menu_item_slide_pref;
                res = R.drawable.ic_core_slide_pref;
                clss = SettingsFragment.class;
            }});
        }});
    }

    @Provides @Singleton
    List<Help> provideFactsAndQuestionsList(final Application app) {
        List<Help> list;
        try {
            final String[] titleList = app.getResources().getStringArray(mRes_HelpTitle);
            final String[] bodyList = app.getResources().getStringArray(mRes_HelpBody);
            final String[] youtubeList = app.getResources().getStringArray(mRes_HelpYoutube);
            list = new ArrayList<Help>(titleList.length) {{
                // The loop runs over titleList. If bodyList or youtubeList is shorter, the index
                // error escapes the loop and the outer catch returns an empty list for all of
                // help, not just the short entry.
                for (int x = 0; x < titleList.length; x++) {
                    final String youtube = youtubeList[x];
                    // An empty string or the literal "@null" becomes null, meaning no link, and a
                    // null entry passes through as null. For example, entries "", "@null" and
                    // "abc" give null, null and "abc".
                    add(new Help(titleList[x], bodyList[x], youtube != null && (youtube.length() <=0 || youtube.equalsIgnoreCase("@null")) ? null : youtube));
                }
            }};
        } catch (final Exception err) {
            Timber.e(err, "error!");
            list = Collections.emptyList();
        }

        return list;
    }

    private static int getArrayFromStringName(final Application app, final String name){
        // Looks up an array resource by name in this package. It returns 0 when no such array
        // exists.
        return app.getResources().getIdentifier(name, "array", app.getPackageName());
    }
}
