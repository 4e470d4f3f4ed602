/*
 * Shows a grid of style previews for one widget and reports the tapped cell's index to a listener.
 * Each cell is a bitmap drawn by the renderer that matches the widget's model type. The number of
 * cells depends only on that type, and each cell's size depends on the screen width and styleMode.
 * The cell index is both the style number handed to the renderer and the value sent to the
 * listener.
 */
package app.picker;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PostTheme;
import app.model.ThemeSettings;
import app.util.text.WidgetRenderer;

import clock.render.WatchFaceRenderer;
import countdown.render.CountdownRenderer;
import launcher.item.WidgetInfo;
import widget.DayCounterWidget;

import com.welrovan.themefree.R;

public class ClockStyleAdapter extends RecyclerView.Adapter {
    /**
     * The widget size (4, 8 or 16): size 8 gets wide cells. It is passed to the renderers.
     */
    public final int styleMode;
    public final ClockStyleListener listener;
    public final WidgetInfo source;
    public final int itemCount;

    public interface ClockStyleListener {

        public abstract void onStyleSelected(int pos);
    }

    public ClockStyleAdapter(WidgetInfo widgetInfo, int i, ClockStyleListener clockStyleListener) {
        this.source = widgetInfo;
        this.styleMode = i;
        this.listener = clockStyleListener;
        // Eight styles for a ContactItemTheme, fifteen for ThemeSettings, and twelve for any other
        // type, including FeedTheme and PostTheme.
        this.itemCount = widgetInfo instanceof ContactItemTheme ? 8 : widgetInfo instanceof ThemeSettings ? 15 : 12;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ClockStyleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_clock_style, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageView imageView;
        Bitmap renderWidget;
        ClockStyleViewHolder clockStyleViewHolder = (ClockStyleViewHolder) viewHolder;
        // The model type is checked in this order, and the first match picks the renderer. A type
        // matched by none of the earlier checks must be ThemeSettings, or the final cast fails.
        // The watch face renderer is the only one not given styleMode.
        if (source instanceof ContactItemTheme) {
            imageView = clockStyleViewHolder.styleView;
            renderWidget = WidgetRenderer.createWidgetBitmap(imageView.getContext(), styleMode, i, (ContactItemTheme) source);
        } else {
            if (source instanceof FeedTheme) {
                imageView = clockStyleViewHolder.styleView;
                renderWidget = CountdownRenderer.createWidgetBitmap(imageView.getContext(), styleMode, i, (FeedTheme) source);
            } else {
                if (source instanceof PostTheme) {
                    imageView = clockStyleViewHolder.styleView;
                    renderWidget = DayCounterWidget.drawWidgetBitmap(imageView.getContext(), styleMode, i, (PostTheme) source);
                }
                else {
                    imageView = clockStyleViewHolder.styleView;
                    renderWidget = WatchFaceRenderer.renderFace(imageView.getContext(), i, (ThemeSettings) source);
                }
            }
        }
        imageView.setImageBitmap(renderWidget);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    public class ClockStyleViewHolder extends RecyclerView.ViewHolder {
        public ImageView styleView;
        /**
         * Read by ClockStyleClickListener to reach the listener.
         */
        final ClockStyleAdapter adapter = ClockStyleAdapter.this;

        public ClockStyleViewHolder(View view) {
            super(view);
            this.styleView = view.findViewById(R.id.im_clock_style);
            int dimension = (int) view.getResources().getDimension(R.dimen._5sdp);
            // The width fills the parent and the height follows styleMode. Mode 8 fits two cells
            // per row and scales by 512/1107: a 1080 px screen with a 10 px margin gives (1080 −
            // 40) / 2 × 512 / 1107 = 240. Other modes fit three per row: (1080 − 60) / 3 = 340.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,
                    ClockStyleAdapter.this.styleMode == 8 ? ((view.getResources().getDisplayMetrics().widthPixels - (dimension * 4)) / 2) * 512 / 1107
                            : (view.getResources().getDisplayMetrics().widthPixels - (dimension * 6)) / 3);
            layoutParams.setMargins(dimension, dimension, dimension, 0);
            this.styleView.setLayoutParams(layoutParams);
            this.styleView.setOnClickListener(new ClockStyleClickListener(this));
        }
    }
}
