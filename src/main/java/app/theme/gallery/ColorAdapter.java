/*
 * Shows a row of colour swatches for picking an icon colour. Position 0 is a default swatch drawn
 * from a drawable, and each later position is a circle filled with one entry of the colorList
 * array resource. selectedPosition decides which swatch carries the choose-color image.
 * ColorItemClickListener, attached to every holder's image, updates that index, redraws the
 * affected rows and passes the chosen colour to the editor through the listener.
 */
package app.theme.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;

public class ColorAdapter extends RecyclerView.Adapter
{
    public final ColorSelectionListener listener;
    public final int[] colors;
    /**
     * Adapter position of the chosen swatch, not an index into colors. It starts at 0, the default
     * swatch, and ColorItemClickListener rewrites it on each new selection.
     */
    public int selectedPosition;
    
    public ColorAdapter(final Context context, final ColorSelectionListener listener) {
        this.listener = listener;
        colors = context.getResources().getIntArray(R.array.colorList);
        selectedPosition = 0;
    }
    
    @Override
    public int getItemCount() {
        // position 0 is the default colour, the rest map to the colour list
        return this.colors.length + 1;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        ImageView imageView;
        int imageResource;
        // The image is set on every bind, and non-selected rows get resource 0, which leaves no
        // foreground image. A recycled holder that showed the check at an earlier position
        // therefore does not keep it.
        if (position == this.selectedPosition) {
            imageView = colorViewHolder.image;
            imageResource = R.drawable.ic_choose_color;
        }
        else {
            imageView = colorViewHolder.image;
            imageResource = 0;
        }
        imageView.setImageResource(imageResource);
    
        final ImageView image = colorViewHolder.image;
        if (position == 0) {
            image.setBackgroundResource(R.drawable.ic_color_default);
        }
        else {
            // Offset by one because position 0 is the default swatch. For example, position 3
            // draws colors[2], and the last position, colors.length, draws the last colour.
            image.setBackground(IconHelper.createCircleDrawable(this.colors[position - 1]));
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mark, viewGroup, false));
    }
    
    public interface ColorSelectionListener
    {
    }
    
    public class ColorViewHolder extends RecyclerView.ViewHolder
    {
        final ColorAdapter adapter = ColorAdapter.this;
        public ImageView image;
        
        public ColorViewHolder(final View view) {
            super(view);
            (this.image = (ImageView)view.findViewById(R.id.im_mark)).setOnClickListener((View.OnClickListener)new ColorItemClickListener(this));
        }
    }
}
