/*
 * An icon cell that shows a composed cover bitmap and carries the category name and app list that
 * SuggestPanel writes straight into its public fields.
 */
package app.home.page;

import android.content.Context;
import android.graphics.Bitmap;

import app.folder.AppIconView;
import launcher.item.AppInfo2;

import java.util.ArrayList;

public class CategoryCoverView extends AppIconView {
    public ArrayList<AppInfo2> apps;
    public String category;

    public CategoryCoverView(Context context) {
        super(context);
        addView(icon, -1, -1);
    }

    public ArrayList<AppInfo2> getArrApps() {
        return apps;
    }

    public String getCategory() {
        return category;
    }

    public void setImage(Bitmap bitmap) {

        icon.setImageBitmap(bitmap);
    }
}
