/*
 * Holds a photo widget's list of photo strings and an int position, with a time-based id. The list
 * is final and is filled in place.
 */
package app.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class PhotoGroup extends WidgetInfo {

    @SerializedName("pos")
    public int position;

    @SerializedName("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();

    public PhotoGroup(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }

}
