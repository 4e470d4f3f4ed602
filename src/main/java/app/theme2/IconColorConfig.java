/*
 * Wraps a color string that Gson maps to the JSON key color.
 */
package app.theme2;

import com.google.gson.annotations.SerializedName;

public class IconColorConfig {
    @SerializedName(value = "color")
    public String color;

    public IconColorConfig(String color) {
        this.color = color;
    }

}
