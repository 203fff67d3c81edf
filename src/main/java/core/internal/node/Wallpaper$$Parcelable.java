/*
 * Wraps a Wallpaper so it can pass through an Android Parcel, copying its four string fields out
 * and back in a fixed order. CREATOR rebuilds the wrapper from a Parcel, and getParcel hands back
 * the wrapped object.
 */
package core.internal.node;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Wallpaper$$Parcelable implements Parcelable, ParcelWrapper<Wallpaper> {

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels.
     */
    public static final WallpaperCreator CREATOR = new WallpaperCreator();

    private Wallpaper wallpaper;

    public Wallpaper$$Parcelable(Parcel in) {
        wallpaper = new Wallpaper();
        // Reads must follow the same order as writeToParcel (author, name, thumbUrl, url);
        // swapping any pair silently puts values into the wrong fields.
        wallpaper.author = in.readString();
        wallpaper.name = in.readString();
        wallpaper.thumbUrl = in.readString();
        wallpaper.url = in.readString();
    }

    public Wallpaper$$Parcelable(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaper.author);
        dest.writeString(wallpaper.name);
        dest.writeString(wallpaper.thumbUrl);
        dest.writeString(wallpaper.url);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public Wallpaper getParcel() {
        return wallpaper;
    }

    private static final class WallpaperCreator implements Creator<Wallpaper$$Parcelable> {

        @Override public Wallpaper$$Parcelable createFromParcel(Parcel in) {
            return new Wallpaper$$Parcelable(in);
        }

        @Override public Wallpaper$$Parcelable[] newArray(int size) {
            return new Wallpaper$$Parcelable[size];
        }
    }
}
