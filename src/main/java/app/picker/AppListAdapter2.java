/*
 * Feeds the widget picker's RecyclerView from a list of provider groups. A null entry becomes a
 * preview strip, any other entry becomes an app row, and one extra slot after the list becomes a
 * fixed bottom view. The constructor copies the list into displayed, which drives positions,
 * binding and clicks. App rows hand taps to AppClickListener2, and preview strips get the same
 * callback.
 */
package app.picker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.toggle.AppItemView;
import app.widget.picker3.PreviewListView;
import widget.ui.ItemListener;
import widget.ui.WidgetProviderGroup;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WidgetProviderGroup> apps;
    public final ArrayList<WidgetProviderGroup> displayed;
    public final ItemListener callback;

    public AppListAdapter2(ArrayList<WidgetProviderGroup> arrayList, ItemListener appCallback) {
        this.apps = arrayList;
        // displayed is a separate list, so later changes to it leave the caller's list untouched.
        this.displayed = new ArrayList<>(arrayList);
        this.callback = appCallback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int pos) {
        // Position displayed.size() is the extra slot that getItemCount adds; e.g. with 3 entries,
        // positions 0 to 2 are entries and position 3 is the bottom view.
        if (pos >= displayed.size()) {
            return 2;
        } else if (displayed.get(pos) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // The int is the view type from getItemViewType, not a position: 0 builds a preview list,
        // 2 inflates the bottom layout, and any other value builds an app row.
        return pos == 0 ? new PreviewViewHolder(new PreviewListView(viewGroup.getContext())) :
               pos == 2 ? new BottomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bot, viewGroup, false)) :
                          new AppViewHolder(new AppItemView(viewGroup.getContext()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only app rows need binding; preview and bottom holders are fully set up when they are
        // created.
        if ((viewHolder instanceof AppViewHolder)) {
            ((AppViewHolder) viewHolder).appView.setApp(this.displayed.get(i).pageInfo);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.displayed.size() + 1; // one extra slot for the bottom view
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        public PreviewViewHolder(View view) {
            super(view);
            ((PreviewListView) view).setPreviewClickResult(AppListAdapter2.this.callback);
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View view) {
            super(view);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final AppItemView appView;
        final AppListAdapter2 adapter = AppListAdapter2.this;

        public AppViewHolder(View view) {
            super(view);
            // The view must be an AppItemView, which onCreateViewHolder creates for type 1.
            this.appView = (AppItemView) view;
            final int color = Color.parseColor("#40333333");

            appView.label.setTextColor(Color.BLACK);
            appView.divider.setBackgroundColor(color);
            appView.setOnClickListener(new AppClickListener2(this));
        }
    }
}
