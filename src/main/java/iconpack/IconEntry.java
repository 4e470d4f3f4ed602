/*
 * Gson model filled from the "name" and "layers" keys; an absent key leaves its field null.
 */
package iconpack;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import layers.BackgroundLayer;

/**
 * One icon of the widget icon picker, as listed in assets/icon.json: its name and the layers it
 * is drawn from.
 */
public class IconEntry {

    @SerializedName("name")
    public String name;

    @SerializedName("layers")
    public ArrayList<BackgroundLayer> layers;
}
