/*
 * A Gson model for the library entry. The constructor sets only the colour and leaves image null,
 * which is the same as a config with no image.
 */
package app.theme2;

import com.google.gson.annotations.SerializedName;

/**
 * The App Library look of a theme, the "library" entry of its config: a background colour
 * ("#rrggbb") and a background image path, which wins when it decodes.
 */
public class LibraryConfig {
    @SerializedName("color")
    public String color;
    @SerializedName("image")
    public String image;

    public LibraryConfig(String color) {
        this.color = color;
    }
}
