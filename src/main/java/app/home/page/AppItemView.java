/*
 * An app icon cell that fills its frame with the icon and, for AppInfo2 items, loads the icon
 * sized to 15% of the screen width.
 */
package app.home.page;

import android.content.Context;

import app.icons.IconHelper;
import app.folder.AppIconView;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;

public class AppItemView extends AppIconView {
    public AppItemView(Context context) {
        super(context);
        addView(icon, -1, -1);
    }

    @Override
    public void setApps(AppInfo app) {
        super.setApps(app);
        // Only AppInfo2 items get an icon loaded here; at screen width 1080 the requested size is
        // 162 px.
        if (app instanceof AppInfo2)
            IconHelper.loadIcon(this.icon, (AppInfo2) app, getResources().getDisplayMetrics().widthPixels * 15 / 100);
    }
}
