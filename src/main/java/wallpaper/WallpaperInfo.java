/*
 * Holds the two picture addresses that Gson reads from a wallpaper's JSON, plus the download
 * thread in progress. The transient modifier keeps that thread out of anything Gson writes or
 * reads.
 */
package wallpaper;

import com.google.gson.annotations.SerializedName;

/**
 * The wallpaper that ActivityShowWallpaper shows, read from the ImageSource JSON it is given.
 * imageUrl is the picture itself ("large"); downloadUrl ("thumb") is set only for wallpapers of the
 * online lists, whose picture must be downloaded to a local file before it can be set or shared.
 * The picture on this device ("My wallpaper") comes with an empty "thumb" and is used as it is.
 */
public class WallpaperInfo {
    @SerializedName("large")
    public String imageUrl;
    @SerializedName("thumb")
    public String downloadUrl;
    // The running download, null when none runs.
    public transient Thread downloadTask;
}
