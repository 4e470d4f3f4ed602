/*
 * Gson model of the "path" and "color" keys; the constructor sets both for layers made in code,
 * and an absent color reads as 0.
 */
package layers;

import com.google.gson.annotations.SerializedName;

/**
 * One layer of a widget icon, as listed in assets/icon.json and stored in a widget's "arrIcon":
 * an SVG path in a 24 x 24 box and its colour. A colour of 0 takes the widget's text colour.
 */
public class BackgroundLayer {

    @SerializedName("path")
    public String path;

    @SerializedName("color")
    public int color;

    public BackgroundLayer(String path, int color) {
        this.path = path;
        this.color = color;
    }
}
