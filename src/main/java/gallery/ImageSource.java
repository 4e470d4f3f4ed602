/*
 * Gson model: the "thumb" key fills thumbName and the "large" key fills fileName; an absent key
 * leaves its field null.
 */
package gallery;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a remote wallpaper list file: the thumbnail's and the full image's file names,
 * relative to the wallpaper folder of the server.
 */
public class ImageSource {
    @SerializedName("thumb")
    public String thumbName;
    @SerializedName("large")
    public String fileName;
}
