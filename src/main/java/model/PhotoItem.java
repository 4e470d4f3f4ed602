/*
 * Immutable Gson-mapped photo entry whose fields come from the "id", "name" and "photo" JSON keys;
 * the constructor's first argument becomes itemId.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class PhotoItem {

    @SerializedName("id")
    public final String itemId;

    @SerializedName("name")
    public final String itemName;

    @SerializedName("photo")
    public final String photoUrl;

    public PhotoItem(String photoId, String itemName, String photoUrl) {
        itemId = photoId;
        this.itemName = itemName;
        this.photoUrl = photoUrl;
    }
}
