/*
 * Handles a tap on a PathAdapter row: it looks up the ImageSource at the holder's layout position
 * and asks the presenter to open it as a wallpaper.
 */
package app.theme.gallery;

import android.view.View;

import wallpaper.LoadCallback;

import model.image.ImageSource;

public final class PresenterClickListener implements View.OnClickListener
{
    public final PathAdapter.PathViewHolder holder;
    
    @Override
    public final void onClick(final View view) {
        final PathAdapter.PathViewHolder viewHolder = holder;
        final PathAdapter adapter = viewHolder.adapter;
        // The presenter must also be a DelegatingHolder, because onClick casts it to call
        // openWallpaper. Any other LoadCallback would throw a ClassCastException here.
        final LoadCallback presenter = adapter.presenter;
        final ImageSource item = adapter.items.get(viewHolder.getLayoutPosition());
        ((androidx.lifecycle.DelegatingHolder)presenter).openWallpaper(item);
    }
    
    public PresenterClickListener(final PathAdapter.PathViewHolder holder) {
        super();
        this.holder = holder;
    }
}
