/*
 * Recycler adapter that shows AppInfo2 entries as ActionItemLayout rows, each with an icon, a
 * label and the name of the app's category. Depending on iconType, the icon is a clock face, a
 * rendered drawable or the app's own icon. Tapping a row opens a category chooser through
 * AppMenuClickListener.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.CategoryInfo;

import app.clock.ClockFaceRenderer;

import app.icons.IconHelper;

import java.util.ArrayList;

import launcher.item.AppInfo2;

import app.theme.ActionItemLayout;

public class AppGridAdapter extends RecyclerView.Adapter {
    public final ArrayList<CategoryInfo> labels;
    public final ArrayList<AppInfo2> apps;
    public final ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new AppViewHolder(new ActionItemLayout(group.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ActionItemLayout actionItemLayout = ((AppGridAdapter.AppViewHolder) holder).card;
        AppInfo2 appInfo = apps.get(i);
        ArrayList<CategoryInfo> arrayList = labels;
        // The icon edge is 10% of screen width in integer math: 1080 px gives 108. The clock face
        // then gets 108 * 42 / 180 = 25.2 as its extra argument.
        int size = (actionItemLayout.getResources().getDisplayMetrics().widthPixels * 10) / 100;
        int type = appInfo.iconType;
        if (type == 1) {
            actionItemLayout.icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(actionItemLayout.getContext(), size, (((float) size) * 42.0f) / 180.0f));
        } else if (type != 2) {
            IconHelper.loadIcon(actionItemLayout.icon, appInfo, size);
        } else {
            actionItemLayout.icon.setImageBitmap(IconHelper.renderDrawableToBitmap(actionItemLayout.getContext(), size));
        }
        if (appInfo.altLabel == null || appInfo.altLabel.isEmpty()) {
            actionItemLayout.label.setText(appInfo.label);
        } else {
            actionItemLayout.label.setText(appInfo.altLabel);
        }
        // The first category whose id equals the app's names the action; with no match, the action
        // text is left as the recycled row had it.
        for (CategoryInfo categoryInfo : arrayList) {
            if (categoryInfo.category == appInfo.category) {
                actionItemLayout.action.setText(categoryInfo.name);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ActionItemLayout card;

        public AppViewHolder(ActionItemLayout actionItemLayout) {
            super(actionItemLayout);
            this.card = actionItemLayout;
            // The listener is attached once per holder, and the clicked position is read at click
            // time.
            actionItemLayout.setLayoutClick(new AppMenuClickListener(this));
        }

        public AppGridAdapter getOwnerAdapter() {
            return AppGridAdapter.this;
        }
    }

    /**
     * An empty marker: AppMenuClickListener casts it to ChooserView, so the listener given to the
     * constructor must be one.
     */
    public interface ItemClickListener {
    }

    public AppGridAdapter(ArrayList<AppInfo2> apps, ArrayList<CategoryInfo> labels, ItemClickListener listener) {
        this.apps = apps;
        this.listener = listener;
        this.labels = labels;
    }
}
