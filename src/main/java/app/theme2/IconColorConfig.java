package app.theme2;

import json.SerializedKey;

/**
 * Holds the "color" JSON value as a string, unparsed.
 */
public class IconColorConfig {
    @SerializedKey(value = "color")
    public String color;

    public IconColorConfig(String color) {
        this.color = color;
    }

}
