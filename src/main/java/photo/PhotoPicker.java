/*
 * Builds a widget sheet with three image previews and a horizontal thumbnail row; the row's
 * adapter reads photoPaths straight from the picker, so the list and the thumbnails share one
 * source. A tap on the trailing add button calls pickPhoto, which hands the request to the hosting
 * HomeActivity. showWidgetDialog copies the current list into the PhotoGroup just before the
 * panel's own dialog runs, so the widget gets every photo picked up to that moment.
 */
package photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.model.PhotoGroup;
import launcher.item.WidgetInfo;
import widget.ui.WidgetPanelView;

/**
 * The photo widget's preview sheet. The user picks photos (HomeActivity crops them and hands each
 * path back here); they show in a row of thumbnails and in the three size previews, and the widget
 * added holds them all.
 */
@SuppressLint({"ViewConstructor", "ResourceType"})
public class PhotoPicker extends WidgetPanelView {

    /** Every photo picked, in order. */
    public final ArrayList<String> photoPaths = new ArrayList<>();
    /** The photos cropped square, for the 2x2 and 4x4 previews. */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /** The photos cropped wide, for the 4x2 preview. */
    public final ArrayList<String> fusionPaths = new ArrayList<>();
    public final ImageView imagePreview;
    public final ImageView fusionPreview;
    public final ImageView backgroundPreview;
    public final RecyclerView recycler;
    public final PhotoAdapter adapter;
    /** The widget being made. */
    public final WidgetInfo widget;

    public PhotoPicker(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.photo), R.drawable.sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.photos_icon);
        bindTexts(new int[]{R.string.photo}, new int[]{R.string.content_setting_photo});
        // Starts as a 2 x 2 PhotoGroup; its getSize() is what pickPhoto passes on as the crop
        // shape.
        widget = new PhotoGroup(2, 2, getResources().getString(R.string.photo));
        targetInfo = widget;

        // Indexes 0 to 2 pick the three preview cards; each starts with the placeholder image.
        imagePreview = preview(0);
        fusionPreview = preview(1);
        backgroundPreview = preview(2);

        // Sizes follow screen width: on a 1080-pixel screen the row is 172 pixels tall with
        // 54-pixel side margins and a 32-pixel bottom margin.
        int width = getResources().getDisplayMetrics().widthPixels;
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PhotoAdapter(this);
        recycler.setAdapter(adapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, width * 16 / 100);
        params.addRule(RelativeLayout.ABOVE, 602);
        params.setMargins(width * 5 / 100, 0, width * 5 / 100, width * 3 / 100);
        panel.addView(recycler, params);
    }

    public final ImageView preview(int index) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.im_preview_photo);
        getCard(index).addView(image, -1, -1);
        return image;
    }

    /** Asks for a photo cropped to the size of the preview shown. */
    public void pickPhoto() {
        Context context = getContext();
        // A view's context may be a wrapper such as a theme wrapper around the activity, so the
        // chain is unwrapped; if no HomeActivity is reached the tap does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) context;
            // Set before pickImage, so the activity already holds the size when the request
            // starts.
            activity.aspectMode = widget.getSize();
            activity.pickImage(3);
        }
    }

    @Override
    public void showWidgetDialog() {
        PhotoGroup group = (PhotoGroup) widget;
        // Cleared first so that opening the dialog twice does not add each photo twice.
        group.photos.clear();
        group.photos.addAll(photoPaths);
        super.showWidgetDialog();
    }

    /** The thumbnails of the picked photos, then a button that picks one more. */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        public final PhotoPicker picker;

        public PhotoAdapter(PhotoPicker picker) {
            this.picker = picker;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A square of 14% of screen width with a tenth of that as side margins: 151 pixels and
            // 15 each on a 1080-pixel screen.
            int size = parent.getResources().getDisplayMetrics().widthPixels * 14 / 100;
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 10, 0, size / 10, 0);
            image.setLayoutParams(params);
            return new Holder(image);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            // Holders are reused, so each branch resets what the other set: background, image and
            // click listener.
            if (position < picker.photoPaths.size()) {
                image.setBackground(null);
                Glide.with(image).load(picker.photoPaths.get(position)).into(image);
                image.setOnClickListener(null);
            } else {
                // Clearing cancels any load still pending from when this holder showed a photo,
                // which would otherwise replace the add icon.
                Glide.with(image).clear(image);
                image.setBackgroundResource(R.drawable.sel_add_photo);
                image.setImageResource(R.drawable.ic_add_photo);
                image.setOnClickListener(v -> picker.pickPhoto());
            }
        }

        @Override
        public int getItemCount() {
            // One slot beyond the photos for the add button; with no photos the row shows only
            // that button.
            return picker.photoPaths.size() + 1;
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
