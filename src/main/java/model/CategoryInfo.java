package model;

import json.SerializedKey;

public class CategoryInfo {

    @SerializedKey("category")
    public int category;

    @SerializedKey("name")
    public String name;

    /**
     * Field names map to JSON keys "category" and "name".
     */
    public CategoryInfo(int catId, String catName) {
        this.category = catId;
        this.name = catName;
    }
}
