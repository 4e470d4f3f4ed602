/*
 * Binds a list of image strings to tinted ImageViews inflated from item_mark, loading each one
 * with Glide. Every holder sends its clicks to ThemeNameClickListener, which reads the string at
 * the holder's layout position. When gridLayout is set, each holder sizes its image as a square
 * cell computed from the screen width.
 */
package app.theme.gallery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter
{
    /**
     * Fixed at construction and read only in the ImageViewHolder constructor, so it shapes holders
     * as they are created rather than at bind time.
     */
    public final boolean gridLayout;
    public final ImageListCallback listener;
    public final ArrayList<String> items;
    
    public ImageListAdapter(final ArrayList<String> items, final boolean gridLayout, final ImageListCallback listener) {
        this.items = items;
        this.listener = listener;
        this.gridLayout = gridLayout;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // The string at position n is handed to Glide unchanged; the fixed colour filter set in
        // the holder constructor applies to whatever image loads.
        com.bumptech.glide.Glide.with(imageViewHolder.image.getContext()).load(this.items.get(n)).into(imageViewHolder.image);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mark, viewGroup, false));
    }
    
    public interface ImageListCallback
    {
    }
    
    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        final ImageListAdapter adapter = ImageListAdapter.this;
        public ImageView image;
        
        public ImageViewHolder(final View view) {
            super(view);
            (this.image = (ImageView)view.findViewById(R.id.im_mark)).setColorFilter(Color.parseColor("#999999"));
            this.image.setOnClickListener((View.OnClickListener)new ThemeNameClickListener(this));
            if (ImageListAdapter.this.gridLayout) {
                // four square cells per row with equal margins
                final int width = view.getResources().getDisplayMetrics().widthPixels;
                // Worked example for a 1080 px wide screen: n = 36, and n2 = (1080 - 36*2*4) / 4 =
                // 198. Each cell is 198 px square with a 36 px margin on every side, and four
                // cells take 4 * (198 + 72) = 1080 px.
                final int n = width / 30;
                final int n2 = (width - n * 2 * 4) / 4;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(n2, n2);
                layoutParams.setMargins(n, n, n, n);
                this.image.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            }
        }
    }
}
