/*
 * Holds a widget's list of contact photo items, given a time-based id.
 */
package app.model;

import java.util.ArrayList;

import model.PhotoItem;
import com.google.gson.annotations.SerializedName;
import launcher.item.WidgetInfo;

public class ContactGroup extends WidgetInfo {

    /**
     * The list reference is final, so callers fill this list in place rather than replacing it.
     */
    @SerializedName("arrContact")
    public final ArrayList<PhotoItem> contacts = new ArrayList<>();

    public ContactGroup(int width, int height, String name) {
        super(System.currentTimeMillis(), width, height, name);
    }
}
