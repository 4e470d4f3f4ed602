/*
 * Gson-mapped pair of a numeric category id and its name, read from the "category" and "name" JSON
 * keys.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class CategoryInfo {

    @SerializedName("category")
    public int category;

    @SerializedName("name")
    public String name;

    public CategoryInfo(int catId, String catName) {
        this.category = catId;
        this.name = catName;
    }
}
