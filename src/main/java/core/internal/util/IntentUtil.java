/*
 * Builds and fires Intents for outside apps and web pages, and packs picker results for a calling
 * launcher. Most launchers go through tryToStart, which swallows any failure, so a missing handler
 * app does nothing. The Twitter and Facebook helpers first try an app-specific URI and fall back
 * to a web URL. endWithDock and endWithIcon put a resource's name and URI into a result Intent and
 * finish the activity.
 */
package core.internal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ShareCompat;

import com.kovdev.core.R;

import core.internal.node.BaseNode;
import core.internal.node.Dock;

import java.io.File;
import java.util.List;

public class IntentUtil {

    /**
     * Extra keys read by the caller that receives the dock or icon result. Both end methods set
     * them.
     */
    private static final String EXTRA_ADW_PACKAGENAME = "org.adw.launcher.docks.PACKAGE_NAME";
    private static final String EXTRA_ADW_RESOURCENAME = "org.adw.launcher.docks.RESOURCE_NAME";
    private static final String TAG_BITMAP = "icon";

    /**
     * Scans every installed application and compares package names case-insensitively against the
     * trimmed argument. It returns on the first match. Any exception, such as a null
     * packageString, gives false.
     */
    public static boolean isInstalled(Context c, String packageString) {
        boolean is_installed = false;
        try {
            PackageManager pm = c.getPackageManager();
            List<ApplicationInfo> pm_list = pm.getInstalledApplications(0);
            ApplicationInfo app;
            for (int x = 0; x < pm_list.size(); x++) {
                app = pm_list.get(x);
                if (app.packageName.toLowerCase().equals(packageString.trim().toLowerCase())) {
                    is_installed = true;
                    return is_installed;
                }
            }
        } catch (Exception e) {
        }
        return is_installed;
    }

    public static void startMarketIntent(Context context, String packageName) {
        final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        tryToStart(context, market);
    }

    public static void startMarketIntentForDeveloper(Context context, String devName) {
        final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + devName));
        tryToStart(context, market);
    }

    /**
     * Any startActivity failure is dropped, including the case where no app can handle the Intent.
     */
    private static final void tryToStart(Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startGooglePlusIntent(Context c, String profileId) {
        final Intent google = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + profileId + "/posts"));
        tryToStart(c, google);
    }

    public static void startTwitterIntent(Context c, String profile) {
        try {
            // Tries the app's own URI scheme first. If startActivity throws, for example because
            // no app handles that scheme, the catch opens the web profile instead.
            final Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("twitter://user?screen_name=%s", profile)));
            c.startActivity(twitter);
        } catch(Exception e) {
            // Fall back to the browser if the Twitter app is not available
            final Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://twitter.com/#!/%s", profile)));
            tryToStart(c, twitter);
        }

    }

    public static void startYoutubeIntent(Context c, String profileId) {
        final Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/user/%s", profileId)));
        tryToStart(c, youtube);
    }

    public static void startFacebookIntent(Context c, String profileId) {
        Intent fb = getOpenFacebookIntent(c, profileId);
        tryToStart(c, fb);
    }

    private static Intent getOpenFacebookIntent(Context c, String pageId) {
        try {
            // getPackageInfo throws when the package is not installed, which selects the web URL
            // in the catch.
            c.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
        }
    }

    public static void startEmailIntent(Context c, String message) {

        // The cast requires an Activity. Any other Context throws ClassCastException, because this
        // method has no catch.
        ShareCompat.IntentBuilder.from((Activity) c)
                .setType("plain/text")
                .addEmailTo("support@vendor.example")
                .setSubject(c.getString(R.string.app_name) + " Theme Feedback")
                .setText(message)
                .setChooserTitle("Email")
                .startChooser();
    }

    public static void startEmailIntentWithPackage(Context c, File data, String message) {
        try {
            ShareCompat.IntentBuilder.from((Activity) c)
                    .setType("application/zip")
                    .addEmailTo("support+activities@vendor.example")
                    .addStream(Uri.parse("file://" + data.getAbsolutePath()))
                    .setSubject("I am using the " + Build.DEVICE + " with Android version " + Build.VERSION.RELEASE)
                    .setText(message)
                    .setChooserTitle("Email")
                    .startChooser();
        } catch (Exception e) {
        }
    }

    public static void endWithDock(Activity activity, Dock dock) {
        try {
            Intent data = new Intent();
            data.putExtra(EXTRA_ADW_PACKAGENAME, activity.getPackageName());
            // getResourceName throws if the id is unknown. The catch then skips setResult and
            // finish, so the activity stays open.
            data.putExtra(EXTRA_ADW_RESOURCENAME, activity.getResources().getResourceName(dock.getResource()));
            data.setData(Uri.parse(String.format("android.resource://%s/%s", activity.getPackageName(), dock.getResource())));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } catch (Exception e) {
        }
    }

    public static void endWithIcon(Activity activity, BaseNode baseNode) {
        try {
            Intent data = new Intent();
            // Decodes the full bitmap into the extras. OutOfMemoryError is caught as well, and it
            // also leaves the activity open without a result.
            data.putExtra(TAG_BITMAP, BitmapFactory.decodeResource(activity.getResources(), baseNode.getResource()));
            data.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, baseNode.getResource());
            data.putExtra(EXTRA_ADW_PACKAGENAME, activity.getPackageName());
            data.putExtra(EXTRA_ADW_RESOURCENAME, activity.getResources().getResourceName(baseNode.getResource()));
            data.setData(Uri.parse(String.format("android.resource://%s/%s", activity.getPackageName(), baseNode.getResource())));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    public static void startWebBrowserIntent(Activity a, String uri) {
        try {
            // Uri.parse errors, such as a null string, are swallowed here. Start failures are
            // swallowed by tryToStart.
            startWebBrowserIntent(a, Uri.parse(uri));
        } catch (Exception e) {
            // Fail silently
        }
    }
    public static void startWebBrowserIntent(Activity a, Uri uri) {
        tryToStart(a, new Intent(Intent.ACTION_VIEW, uri));
    }

}
