/*
 * Shows the preview image of each app widget provider in a list and routes taps to
 * WidgetPreviewClickListener, which relies on the listener given here. Each row loads its
 * provider's preview through Glide at the screen's density.
 */
package app.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class WidgetPreviewAdapter extends RecyclerView.Adapter {
    public final WidgetPreviewListener listener;
    public final ArrayList<AppWidgetProviderInfo> widgets;

    /**
     * Declares no methods, but the click listener casts it to WidgetSelectListener, so any
     * listener passed in must be of that type.
     */
    public interface WidgetPreviewListener {
    }

    public WidgetPreviewAdapter(ArrayList<AppWidgetProviderInfo> arrayList, WidgetPreviewListener widgetPreviewListener) {
        this.widgets = arrayList;
        this.listener = widgetPreviewListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WidgetPreviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preview_widget, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WidgetPreviewViewHolder widgetPreviewViewHolder = (WidgetPreviewViewHolder) viewHolder;
        Context context = widgetPreviewViewHolder.previewView.getContext();
        // loadPreviewImage returns the provider's declared preview image at densityDpi, or null if
        // the provider declares none.
        com.bumptech.glide.Glide.with(widgetPreviewViewHolder.previewView).load(widgetPreviewViewHolder.adapter.widgets.get(i).loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi)).into(widgetPreviewViewHolder.previewView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.widgets.size();
    }

    public class WidgetPreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewView;
        /**
         * Lets the click listener reach the listener and, through it, the chooser dialog.
         */
        final WidgetPreviewAdapter adapter = WidgetPreviewAdapter.this;

        public WidgetPreviewViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(R.id.im_preview);
            this.previewView = imageView;
            imageView.setOnClickListener(new WidgetPreviewClickListener(this));
        }
    }
}
