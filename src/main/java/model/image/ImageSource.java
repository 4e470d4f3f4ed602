/*
 * Gson maps the JSON keys "thumb" and "large" to these two image URL fields.
 */
package model.image;

import com.google.gson.annotations.SerializedName;

public class ImageSource {
    @SerializedName("thumb") public String thumbUrl;
    @SerializedName("large") public String largeUrl;

    public ImageSource() {

    }

    public ImageSource(String thumbUrl, String largeUrl) {
        this.thumbUrl = thumbUrl;
        this.largeUrl = largeUrl;
    }
}
