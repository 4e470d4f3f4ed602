package androidx.appcompat.widget;

import com.google.gson.annotations.SerializedName;

/**
 * The App Library look of a theme, the "library" entry of its config (kept under the package and
 * name the code uses): a background colour ("#rrggbb") and a background image path, which wins
 * when it decodes.
 */
public class l_2 {
    @SerializedName("color")
    public String c;
    @SerializedName("image")
    public String d_4;

    /**
     * kind is the number the code gives this config type (13); it holds no data.
     */
    public l_2(String color, int kind) {
        this.c = color;
    }
}
