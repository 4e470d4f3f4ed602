package androidx.fragment.app;

import com.google.gson.annotations.SerializedName;

/**
 * The font set of a theme, the "fonts" entry of its config (kept under the package and name the
 * code uses): asset paths of the bold, light and medium fonts.
 */
public class f0_2 {
    @SerializedName("bold")
    public String d;
    @SerializedName("light")
    public String e;
    @SerializedName("medium")
    public String f;

    /**
     * kind is the number the code gives this config type (11); it holds no data.
     */
    public f0_2(int kind) {
    }
}
