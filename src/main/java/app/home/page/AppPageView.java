/*
 * Shows a full-size RecyclerView of apps whose bottom padding equals the navigation bar height. It
 * also holds the adapter, the app list, a listener and a PageLibraryResult for other code to set
 * and read.
 */
package app.home.page;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import app.picker.AppListAdapter;
import launcher.item.AppInfo2;

import java.util.ArrayList;

public class AppPageView extends RelativeLayout implements AppListAdapter.AppSelectListener {
    public PageLibraryResult pageLibraryResult;
    public ArrayList<AppInfo2> apps;
    public AppPageListener listener = null;
    public final RecyclerView rvApp = new RecyclerView(getContext(), null);
    public AppListAdapter library;

    public AppPageView(Context context) {
        super(context);

        rvApp.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.navigation_bar_height));
        // With clipping off, rows draw into the bottom padding and can scroll under the navigation
        // bar, while the last row can still scroll above it.
        rvApp.setClipToPadding(false);
        addView(rvApp, new LayoutParams(-1, -1));
    }

    public RecyclerView getRvApp() {
        return rvApp;
    }

    public interface AppPageListener {
    }

    public void setPageLibraryResult(PageLibraryResult pageLibraryResult) {
        this.pageLibraryResult = pageLibraryResult;
    }
}
