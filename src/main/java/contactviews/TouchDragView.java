/*
 * Lays out contact slots as a single row of four by passing the contact list to DragView's grid
 * builder, with both size arguments scaled to the screen width.
 */
package contactviews;

import android.content.Context;

import java.util.ArrayList;

import model.PhotoItem;

/**
 * The 4x2 contacts widget: four contacts side by side.
 */
public class TouchDragView extends DragView {

    public TouchDragView(Context context) {
        super(context);
    }

    @Override
    public void buildSlots(ArrayList<PhotoItem> contacts) {
        // The size arguments are fractions of the screen width: on a 1080 px wide screen they come
        // to 162 and 32.4.
        buildGrid(contacts, 4, 1, screenWidth * 15 / 100, screenWidth * 3f / 100);
    }
}
