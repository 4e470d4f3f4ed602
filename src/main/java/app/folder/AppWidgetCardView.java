/*
 * Hosts an app widget view inside the card. Ring state is mirrored onto the widget host alongside
 * the superclass state. For dragging, the whole cardView serves as both the drag shadow and the
 * drag image, captured as a bitmap. The card background follows the item's AppBackground settings.
 */
package app.folder;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.icons.IconHelper;
import app.model.AppBackground;
import app.widget5.AppWidgetHostView2;
import launcher.item.AppInfo;

public class AppWidgetCardView extends WobbleCardView {
    public AppWidgetHostView2 widgetHost;

    public AppWidgetCardView(Context context) {
        super(context);
    }

    public AppWidgetHostView2 getAppWidgetHostView() {
        return widgetHost;
    }

    @Override
    public void enterRingState() {
        super.enterRingState();
        // widgetHost is assigned from outside this class and must be set before ring state is
        // entered or cleared.
        widgetHost.setRing(true);
    }

    @Override
    public void resetState() {
        super.resetState();
        widgetHost.setRing(false);
    }

    @Override
    public void startDragging() {
        // Drag payload is an empty plain-text clip; cardView is passed as local state and no drag
        // flags are set.
        startDrag(new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item("")), new View.DragShadowBuilder(cardView), cardView, 0);
    }

    @Override
    public Drawable getDrawableIm() {
        return new BitmapDrawable(getResources(), IconHelper.viewToBitmap(cardView));
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        // Elevation is removed so the widget card draws without a shadow.
        cardView.setCardElevation(0f);
        updateBackground();
    }

    public void updateBackground() {
        // The cast requires the bound item to be an AppBackground; any other type throws
        // ClassCastException.
        AppBackground appBackground = (AppBackground) app;
        if (appBackground.showBackground) {
            cardView.setCardBackgroundColor(appBackground.backgroundColor);
        } else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }
}
