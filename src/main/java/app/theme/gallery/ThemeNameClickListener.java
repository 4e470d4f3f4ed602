package app.theme.gallery;

import android.view.View;

import com.welrovan.themefree.theme.ActivityCustomTheme;

/**
 * Click handler for a mark (icon mask) entry; it records the editor's mark and redraws every
 * thumbnail with it.
 */
public final class ThemeNameClickListener implements View.OnClickListener
{
    public final ImageListAdapter.ImageViewHolder holder;
    
    @Override
    public final void onClick(final View view) {
        final ImageListAdapter.ImageViewHolder viewHolder = holder;
        final ImageListAdapter adapter = viewHolder.adapter;
        final ImageListAdapter.ImageListCallback listener = adapter.listener;
        final String path = adapter.items.get(viewHolder.getLayoutPosition());
        final ActivityCustomTheme.ThemeEditor owner = (ActivityCustomTheme.ThemeEditor)((com.applovin.exoplayer2.e.b.c_2)listener).c;
        owner.nameInput.clearFocus();
        owner.selectedPath = path;
        final ThumbnailAdapter thumbnailAdapter = owner.thumbnailAdapter;
        // The thumbnail adapter reads themeDir (the mark) at bind time, and ThemeSaveTask saves that
        // mark, so it must be set before the redraw.
        thumbnailAdapter.themeDir = path;
        thumbnailAdapter.notifyItemRangeChanged(0, thumbnailAdapter.getItemCount());
    }
    
    public ThemeNameClickListener(final ImageListAdapter.ImageViewHolder holder) {
        super();
        this.holder = holder;
    }
}
