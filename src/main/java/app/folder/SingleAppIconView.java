/*
 * Shows an AppInfo2 as a label plus a bitmap from IconHelper.renderDrawableToBitmap, skipping the
 * badge and style refresh of FolderIconView.setApps; other items go to the parent.
 */
package app.folder;

import android.content.Context;

import app.icons.IconHelper;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;

public class SingleAppIconView extends FolderIconView {
    @Override
    public void setApps(AppInfo app) {
        if (app instanceof AppInfo2) {
            this.app = app;
            label.setText(app.label);
            showIconImage();
        }
        else super.setApps(app);
    }

    public SingleAppIconView(Context context) {
        super(context);
    }

    public final void showIconImage() {
        // Renders at 15 percent of the screen width, ignoring the icon-size preference.
        int size = 15 * getResources().getDisplayMetrics().widthPixels / 100;
        icon.setImageBitmap(IconHelper.renderDrawableToBitmap(getContext(), size));
    }

    @Override
    public void onPressChanged(boolean longPressed) {
        if (longPressed) showIconImage();
    }
}
