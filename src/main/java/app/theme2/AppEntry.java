package app.theme2;

import json.SerializedKey;

/**
 * JSON entry pairing a package ("pkg") with a display name.
 */
public class AppEntry {
    @SerializedKey(value = "pkg")
    public String pkg;
    @SerializedKey(value = "name")
    public String name;

    public AppEntry(String pkg, String name) {
        this.pkg = pkg;
        this.name = name;
    }

}
