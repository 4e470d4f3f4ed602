package app.model2;

import java.util.ArrayList;

import annotation.SerializedKey;

/**
 * Each field is filled from the key named in its SerializedKey annotation.
 */
public class ThemeInfo {
    @SerializedKey("prev")
    public ArrayList<String> previews;

    @SerializedKey("data")
    public String data;
    @SerializedKey("name")
    public String name;
    @SerializedKey("price")
    public int price;
    @SerializedKey("basePath")
    public String basePath;
    @SerializedKey("thumb")
    public String thumb;
}
