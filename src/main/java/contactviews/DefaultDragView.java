/*
 * DragView with a grid of slots three columns wide and two rows high.
 */
package contactviews;

import android.content.Context;

import java.util.ArrayList;

import model.PhotoItem;

/**
 * The 4x4 contacts widget: six contacts in three columns and two rows.
 */
public class DefaultDragView extends DragView {

    public DefaultDragView(Context context) {
        super(context);
    }

    @Override
    public void buildSlots(ArrayList<PhotoItem> contacts) {
        // Six slots; at a width of 1080 px, each avatar is 194 px and the names are 34.56 px.
        buildGrid(contacts, 3, 2, screenWidth * 18 / 100, screenWidth * 3.2f / 100);
    }
}
