/*
 * A plain Gson model: each field is filled from the JSON key named in its @SerializedName, and a
 * key that is missing leaves the field null.
 */
package app.theme2;

import com.google.gson.annotations.SerializedName;

/**
 * The font set of a theme, the "fonts" entry of its config: asset paths of the bold, light and
 * medium fonts.
 */
public class FontConfig {
    @SerializedName("bold")
    public String bold;
    @SerializedName("light")
    public String light;
    @SerializedName("medium")
    public String medium;
}
