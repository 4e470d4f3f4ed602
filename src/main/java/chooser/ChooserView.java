/*
 * Settings page that reads the App Library categories once, drops category -2 and hosts a
 * RecyclerView inside a section. The first setAllApp call builds an AppGridAdapter from a
 * label-sorted copy of the apps, with this view as the item click listener. Later calls keep that
 * first sorted list and only notify the adapter.
 */
package chooser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppPrefs;
import app.theme.SettingsHeader;
import app.ui.adapter.AppGridAdapter;
import launcher.item.AppInfo2;
import model.CategoryInfo;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Settings page listing the apps with their App Library folder; a row's action opens ItemChooser to
 * move the app to another folder (AppMenuClickListener, ChooserPresenter).
 */
@SuppressLint("WrongConstant")
public class ChooserView extends SettingsHeader implements AppGridAdapter.ItemClickListener {
    public final RecyclerView recyclerView;
    public final ArrayList<CategoryInfo> items;
    public AppGridAdapter adapter;

    public ChooserView(Context context) {
        super(context);
        setTitle(R.string.app_library);
        // The categories are read once, in the constructor, and the same list is handed to the
        // adapter.
        items = AppPrefs.getCategories(context);
        // Suggestions is built from the dock, not chosen.
        items.removeIf(category -> category.category == -2);
        LinearLayout section = addSection(4);
        recyclerView = new RecyclerView(context, null);
        // 2 is View.OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(2);
        recyclerView.setHasFixedSize(true);
        // -1, -1 is MATCH_PARENT for both width and height.
        section.addView(recyclerView, -1, -1);
    }

    /**
     * The list is taken on the first call; later calls only redraw it.
     */
    public void setAllApp(ArrayList<AppInfo2> apps) {
        if (adapter == null) {
            // Sorting a copy leaves the caller's list in its own order.
            ArrayList<AppInfo2> sorted = new ArrayList<>(apps);
            Collections.sort(sorted, new Comparator<AppInfo2>() {
                @Override
                public int compare(AppInfo2 a, AppInfo2 b) {
                    // The comparison ignores case, so "apple" and "Apple" compare equal.
                    // Collections.sort is stable, so they keep their input order.
                    return a.label.compareToIgnoreCase(b.label);
                }
            });
            adapter = new AppGridAdapter(sorted, items, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // This runs on every call, including the first.
        adapter.notifyDataSetChanged();
    }
}
