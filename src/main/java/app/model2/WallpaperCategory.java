/*
 * Holds a category name that Gson reads from the JSON key "Name".
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class WallpaperCategory {
    @SerializedName("Name")
    public String name;

    public WallpaperCategory() {
    }

    /**
     * Only str2 is kept, as the name; str is not stored.
     */
    public WallpaperCategory(String str, String str2) {
        this.name = str2;
    }
}
