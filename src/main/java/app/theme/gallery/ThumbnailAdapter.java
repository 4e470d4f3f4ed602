/*
 * Shows app entries as ThemePreviewViews, each with its label and an icon shaped by the mask named
 * in themeDir. themeDir can change after construction: ThemeNameClickListener sets it and rebinds
 * every row, so each bind uses the current value. A tap on a row runs ThemeItemClickListener,
 * which reads the app at the holder's layout position.
 */
package app.theme.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mask.AssetMaskTransformation;
import app.ui.ThemePreviewView;

import launcher.item.AppInfo2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter
{
    public final ThumbnailListener listener;
    public final ArrayList<AppInfo2> items;
    /**
     * Read on each bind, not stored per holder, so rows already on screen pick up a new value only
     * when they are rebound.
     */
    public String themeDir;
    
    public ThumbnailAdapter(final ArrayList<AppInfo2> items, final String themeDir, final ThumbnailListener listener) {
        this.items = items;
        this.themeDir = themeDir;
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final ThemePreviewView view = ((ThumbnailViewHolder) viewHolder).view;
        final AppInfo2 item = this.items.get(n);
        // Read once at the start so that the Glide path and the fallback use the same mask during
        // this bind.
        final String themeDir = this.themeDir;
        view.nameText.setText(item.label);
        final String iconPath = item.iconPath;
        // A custom icon file is loaded through Glide with the theme mask; without one, if it
        // cannot be decoded, or if loading throws, the view binds the theme icon itself.
        if (iconPath != null && !iconPath.isEmpty()) {
            try {
                // decodeFile returns null when the file cannot be decoded, and that case falls
                // through to loadImage.
                final Bitmap bitmap = BitmapFactory.decodeFile(item.iconPath);
                if (bitmap != null) {
                    // With the disk cache off and the memory cache skipped, each bind applies the
                    // current mask to the freshly decoded bitmap instead of reusing an earlier
                    // masked result.
                    com.bumptech.glide.Glide.with(view.getContext())
                            .load(bitmap).transform(new AssetMaskTransformation(view.getContext(), themeDir)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .into(view.icon);
                    // Returning here skips the fallback, so exactly one of the two loading paths
                    // runs on each bind.
                    return;
                }
            } catch (IllegalArgumentException e) {
                // fall back to the plain binding below
            }
        }
        // Reached for a null, empty or undecodable icon path and after an IllegalArgumentException.
        view.loadImage(item, themeDir);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // The view type is ignored, so every row is a new ThemePreviewView.
        return new ThumbnailViewHolder(new ThemePreviewView(viewGroup.getContext()));
    }
    
    public interface ThumbnailListener
    {
    }
    
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The adapter reference lets ThemeItemClickListener reach the listener from the holder
         * alone.
         */
        final ThumbnailAdapter adapter = ThumbnailAdapter.this;
        public ThemePreviewView view;
        
        public ThumbnailViewHolder(final ThemePreviewView view) {
            super(view);
            this.view = view;
            view.setOnClickListener((View.OnClickListener)new ThemeItemClickListener(this));
        }
    }
}
