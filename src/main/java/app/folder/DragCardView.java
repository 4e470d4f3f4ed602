/*
 * Shows a contact group in one of three drag views, chosen by the group's size. setApps builds the
 * view, gives it the group data and a result adapter pointing back to this card, and adds it to
 * adsContainer. The drag shadow and drag image both come from cardView. The background and view
 * theme follow the launcher-theme preference.
 */
package app.folder;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.model.ContactGroup;
import contactviews.ContactDragView;
import contactviews.DefaultDragView;
import contactviews.DragView;
import contactviews.TouchDragView;
import launcher.item.AppInfo;

public class DragCardView extends AddAdsCardView {
    public DragView dragView;

    public DragCardView(Context context) {
        super(context);
    }

    public DragView getBaseViewContact() {
        return dragView;
    }

    @Override
    public void startDragging() {
        startDrag(new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item("")), new View.DragShadowBuilder(cardView), cardView, 0);
    }
    
    public void clearDragListener() {
        // Detaches the drag view's listener; dragView must already exist, so this needs setApps
        // first.
        dragView.dragListener = null;
    }
    
    @Override
    public Drawable getDrawableIm() {
        return new BitmapDrawable(getResources(), IconHelper.viewToBitmap(cardView));
    }

    /**
     * Only re-shows the hint; the drag view itself is not rebuilt.
     */
    @Override
    public void reset() {
        showAdsHint();
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        ContactGroup group = (ContactGroup) info;

        // Size 4 selects the contact view, 8 the touch view, and any other size, such as 16, the
        // default view.
        if (group.getSize() == 4) {
            dragView = new ContactDragView(getContext());
        } else if (group.getSize() == 8) {
            dragView = new TouchDragView(getContext());
        } else {
            dragView = new DefaultDragView(getContext());
        }

        dragView.setData(group);
        // The adapter keeps a reference to this card so drag results can reach it.
        dragView.setItemTouchResult(new DragResultAdapter(this));
        adsContainer.addView(dragView, -1, -1);

        // The same preference picks the drag view theme and chooses between a light and a dark
        // card background.
        boolean isTheme = AppPrefs.isThemeLauncher(getContext());
        dragView.setTheme(isTheme);
        if (isTheme) {
            cardView.setCardBackgroundColor(Color.parseColor("#f2ffffff"));
        } else {
            cardView.setCardBackgroundColor(Color.parseColor("#f0111111"));
        }
    }
}
