package model;

import json.SerializedKey;

public class PackageCount {

    @SerializedKey("pkg")
    public String packageName;

    @SerializedKey("count")
    public int count;

    /**
     * No-argument constructor leaves packageName null and count zero.
     */
    public PackageCount() {}

    public PackageCount(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }
}
