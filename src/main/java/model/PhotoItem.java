package model;

import json.SerializedKey;

public class PhotoItem {

    @SerializedKey("id")
    public final String itemId;

    @SerializedKey("name")
    public final String itemName;

    @SerializedKey("photo")
    public final String photoUrl;

    /**
     * The id is serialized under key "id"; all three fields are fixed after construction.
     */
    public PhotoItem(String photoId, String itemName, String photoUrl) {
        itemId = photoId;
        this.itemName = itemName;
        this.photoUrl = photoUrl;
    }
}
