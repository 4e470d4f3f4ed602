package app.model;

import java.util.ArrayList;

import serialization.SerializedKey;
import widget.WidgetInfo;

/**
 * Photo group widget; the photos list is final and is only changed in place.
 */
public class PhotoGroup extends WidgetInfo {

    @SerializedKey("pos")
    public int position;

    @SerializedKey("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();

    public PhotoGroup(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }

}
