/*
 * Pairs an app package with a name; Gson maps them to the JSON keys pkg and name.
 */
package app.theme2;

import com.google.gson.annotations.SerializedName;

public class AppEntry {
    @SerializedName(value = "pkg")
    public String pkg;
    @SerializedName(value = "name")
    public String name;

    public AppEntry(String pkg, String name) {
        this.pkg = pkg;
        this.name = name;
    }

}
