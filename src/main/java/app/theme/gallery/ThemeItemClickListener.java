package app.theme.gallery;

import android.view.View;

import app.icons.AnimationHelper;

import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.ImageLoadCallback;

/**
 * Click handler for an app thumbnail; it stores the clicked app in the editor and opens the
 * gallery to pick its icon (request 3).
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
        owner.nameInput.clearFocus();
        // The layout position indexes owner.items directly, so that list must match the adapter's
        // items order. The picked image comes back as request 3 and becomes this app's icon.
        owner.item = owner.items.get(n);
        AnimationHelper.pickImage(owner.activity, 3);

    }
    
    public ThemeItemClickListener(final ThumbnailAdapter.ThumbnailViewHolder holder) {
        super();
        this.holder = holder;
    }
}
