/*
 * Gson model of four string keys, each null when absent from the JSON; the one-argument
 * constructor makes a colour-only search style, and the empty one serves Gson.
 */
package themes;

import com.google.gson.annotations.SerializedName;

/**
 * The "search" part of a theme's theme.json: a nine-patch background image (folder and file name
 * inside the theme), or else a colour, and an optional search icon image.
 */
public class SearchTheme {
    @SerializedName("color")
    public String color;
    @SerializedName("folder")
    public String folder;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("image")
    public String image;

    public SearchTheme() {
    }

    public SearchTheme(String color) {
        this.color = color;
    }
}
