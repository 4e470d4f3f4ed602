/*
 * A callback for the widget drag flow: it reports the card that was placed, and passes on the home
 * screen that opens the widget picker.
 */
package drag;

import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;

/**
 * Told when a widget card has been dragged into place, and when the home screen that opens the
 * widget picker is handed over.
 */
public interface DragResult {

    void dragComplete(WobbleCardView item);

    void exitPendingMode(HomeScreenLayout extra);
}
