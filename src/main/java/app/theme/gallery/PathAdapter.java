/*
 * Shows a list of ImageSource items, each in a PathImageLayout built in code rather than inflated.
 * Binding hands the item at that position to setPathImage. A tap on a row goes through
 * PresenterClickListener, which looks up the item by layout position and passes it to the
 * presenter.
 */
package app.theme.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.PathImageLayout;

import wallpaper.LoadCallback;

import model.image.ImageSource;

import java.util.ArrayList;

public class PathAdapter extends RecyclerView.Adapter
{
    /**
     * Not used during binding; it is kept only so that PresenterClickListener can reach it through
     * the holder's adapter reference.
     */
    public final LoadCallback presenter;
    public final ArrayList<ImageSource> items;
    
    public PathAdapter(final ArrayList<ImageSource> items, final LoadCallback presenter) {
        this.items = items;
        this.presenter = presenter;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        ((PathViewHolder) viewHolder).view.setPathImage(this.items.get(n));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // The view type n is ignored, so every row is a fresh PathImageLayout of the same kind.
        return new PathViewHolder(new PathImageLayout(viewGroup.getContext()));
    }
    
    public class PathViewHolder extends RecyclerView.ViewHolder
    {
        final PathAdapter adapter = PathAdapter.this;
        public PathImageLayout view;
        
        public PathViewHolder(final PathImageLayout view) {
            super(view);
            this.view = view;
            view.setOnClickListener((View.OnClickListener)new PresenterClickListener(this));
        }
    }
}
