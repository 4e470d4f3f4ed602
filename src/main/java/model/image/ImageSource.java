package model.image;

import serialization.SerializedKey;

public class ImageSource {
    /**
     * The serialized keys "thumb" and "large" map onto these fields.
     */
    @SerializedKey("thumb") public String thumbUrl;
    @SerializedKey("large") public String largeUrl;

    /**
     * Both URLs stay null until set.
     */
    public ImageSource() {

    }

    public ImageSource(String thumbUrl, String largeUrl) {
        this.thumbUrl = thumbUrl;
        this.largeUrl = largeUrl;
    }
}
