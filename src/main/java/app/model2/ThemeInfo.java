package app.model2;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Each field is filled from the key named in its SerializedName annotation.
 */
public class ThemeInfo {
    @SerializedName("prev")
    public ArrayList<String> previews;

    @SerializedName("data")
    public String data;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public int price;
    @SerializedName("basePath")
    public String basePath;
    @SerializedName("thumb")
    public String thumb;
    /**
     * Sort key of a custom theme: its folder name from the last "_" on.
     */
    public String suffix;
}
