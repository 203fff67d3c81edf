/*
 * Sets a downloaded image as the device wallpaper. Once Picasso delivers the bitmap, the inherited
 * handling runs, and then an ApplyTargetTask receives the bitmap, re-encodes it and passes it to
 * WallpaperManager.
 */
package core.internal.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import core.internal.node.Wallpaper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import timber.log.Timber;

public class ApplyTarget extends AbsTarget {

    public ApplyTarget(Wallpaper wallpaper, Activity activity, AbsTarget.Response response) {
        super(wallpaper, activity, response);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        super.onBitmapLoaded(bitmap, from);
        ApplyTargetTask task = new ApplyTargetTask();
        task.execute(bitmap);
    }

    @Override public String getKey() {
        // The class-name prefix keeps this key apart from SaveTarget's key for the same uri,
        // giving "ApplyTarget-" followed by the uri text.
        return String.format("%s-%s", ApplyTarget.class.getSimpleName(), uri.toString());
    }

    class ApplyTargetTask extends AbsTarget.AbsTask {

        @Override protected boolean doInBackground(Activity activity, Bitmap bitmap) {
            ByteArrayOutputStream stream = null;
            boolean result = false;
            try {
                stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as a JPEG at quality 100 in memory because setStream
                // takes an InputStream, not a Bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bitmapdata = stream.toByteArray();
                ByteArrayInputStream bs = new ByteArrayInputStream(bitmapdata);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                wallpaperManager.setStream(bs);
                result = true;
            } catch (OutOfMemoryError e) {
                Timber.e(e, "OutOfMemoryError");
            } catch (Exception e) {
                Timber.e(e, "Exception");
            } finally {
                closeQuietly(stream);
            }
            return result;
        }

    }
}
