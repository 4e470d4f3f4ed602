/*
 * Gson-mapped package name and count under the "pkg" and "count" keys; the empty constructor
 * allows creation before the fields are filled.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class PackageCount {

    @SerializedName("pkg")
    public String packageName;

    @SerializedName("count")
    public int count;

    public PackageCount() {}

    public PackageCount(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }
}
