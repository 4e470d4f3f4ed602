/*
 * DragView with a single slot: one column and one row.
 */
package contactviews;

import android.content.Context;

import java.util.ArrayList;

import model.PhotoItem;

/**
 * The 2x2 contacts widget: one contact, a large photo and the name.
 */
public class ContactDragView extends DragView {

    public ContactDragView(Context context) {
        super(context);
    }

    @Override
    public void buildSlots(ArrayList<PhotoItem> contacts) {
        // At a width of 1080 px, the avatar is 237 px and the name is 38.88 px.
        buildGrid(contacts, 1, 1, screenWidth * 22 / 100, screenWidth * 3.6f / 100);
    }
}
