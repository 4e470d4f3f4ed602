/*
 * Gson model of one album. A new album takes its creation time in milliseconds as its id, so two
 * albums created in the same millisecond would share one id.
 */
package albums;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A named set of wallpaper photos (file paths) that the auto-change rotation cycles through. Stored
 * as JSON in the "arr_album_wallpaper" preference; id tells albums apart for "id_album_choose".
 */
public class Album {
    @SerializedName("id")
    public long id = System.currentTimeMillis();
    @SerializedName("name")
    public String name;
    @SerializedName("photos")
    public ArrayList<String> photos = new ArrayList<>();

    public ArrayList<String> getPhotos() {
        // Albums stored without a photo list read back with a null list.
        if (photos == null) {
            // Stored back in the field, so later calls and callers that add photos all work on
            // this same list.
            photos = new ArrayList<>();
        }
        return photos;
    }
}
