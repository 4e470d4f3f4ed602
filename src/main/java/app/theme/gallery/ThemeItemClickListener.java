package app.theme.gallery;

import android.view.View;

import app.icons.AnimationHelper;

import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.ImageLoadCallback;

/**
 * Click handler for an app thumbnail; it stores the clicked app in the editor and runs the panel
 * animation.
 */
public final class ThemeItemClickListener implements View.OnClickListener
{
    public final ThumbnailAdapter.ThumbnailViewHolder holder;
    
    @Override
    public final void onClick(final View view) {
        final ThumbnailAdapter.ThumbnailViewHolder viewHolder = holder;
        final ThumbnailAdapter.ThumbnailListener listener = viewHolder.adapter.listener;
        final int n = viewHolder.getLayoutPosition();
        final ActivityCustomTheme.ThemeEditor owner = ((ImageLoadCallback)listener).owner;
        owner.inputField.clearFocus();
        // The layout position indexes owner.apps directly, so that list must match the adapter's
        // items order.
        owner.selectedApp = owner.apps.get(n);
        AnimationHelper.animate(owner.panel, 3);

    }
    
    public ThemeItemClickListener(final ThumbnailAdapter.ThumbnailViewHolder holder) {
        super();
        this.holder = holder;
    }
}
