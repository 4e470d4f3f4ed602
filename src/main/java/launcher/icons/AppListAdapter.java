/*
 * Binds a list of AppInfo2 entries into a RecyclerView, creating one PickableAppItemView per row
 * and handing each row its entry on bind. The list is kept by reference rather than copied, so
 * changes the caller makes appear once the adapter is notified. Each holder installs a
 * ClickableAppViewHolder as its row's click callback, and that callback's onRowClick has an empty
 * body. AppListAdapterListener declares no methods and is only stored.
 */
package launcher.icons;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.PickableAppItemView;

import launcher.item.AppInfo2;

import java.util.ArrayList;

/**
 * Shows the given AppInfo2 list, one PickableAppItemView per row.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppListAdapterListener listener;
    public final ArrayList<AppInfo2> items;

    public interface AppListAdapterListener {
    }

    public AppListAdapter(ArrayList<AppInfo2> items, AppListAdapterListener listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PickableAppItemView itemView = new PickableAppItemView(parent.getContext());
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AppViewHolder instances, and
        // RecyclerView keeps position below getItemCount.
        AppInfo2 app = this.items.get(position);
        AppViewHolder viewHolder = (AppViewHolder) holder;
        viewHolder.appView.setApp(app);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public PickableAppItemView appView;
        /**
         * Lets callbacks that hold this holder reach the adapter's list and listener.
         */
        public final AppListAdapter adapter = AppListAdapter.this;

        public AppViewHolder( PickableAppItemView view) {
            super(view);
            this.appView = view;
            // The row's buttons reach this holder through the callback (PickPhotoClickListener,
            // ResetIconClickListener).
            this.appView.setLayoutClick(new ClickableAppViewHolder(this));
        }

        public class ClickableAppViewHolder implements PickableAppItemView.ItemClickCallback {
            public final AppViewHolder holder;

            public ClickableAppViewHolder(AppViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onRowClick() {
            }
        }
    }

}
