/*
 * Handles a tap on a colour swatch. If the tapped layout position differs from the adapter's
 * selectedPosition, it moves the selection, redraws the previous and the new row, and clears focus
 * from the editor's name field. It then writes the colour into the editor's iconColor: 0 for the
 * default swatch at position 0, otherwise colors[position - 1].
 */
package app.theme.gallery;

import android.view.View;

import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.PreviewLoadCallback;

public final class ColorItemClickListener implements View.OnClickListener
{
    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(View view) {
        final ColorAdapter.ColorViewHolder viewHolder = holder;
        final int n = viewHolder.getLayoutPosition();
        final ColorAdapter adapter = viewHolder.adapter;
        
        final int n2 = adapter.selectedPosition;
        
        // Tapping the swatch that is already selected does nothing: there is no redraw and no
        // editor update.
        if (n != n2)
        {
            final ColorAdapter adapter2 = viewHolder.adapter;
            adapter2.selectedPosition = viewHolder.getLayoutPosition();
            
            // n2 was read before selectedPosition was overwritten, so this redraws the old row and
            // removes its check image. Without this step, two rows would show as selected.
            viewHolder.adapter.notifyItemChanged(n2);
            
            final ColorAdapter adapter3 = viewHolder.adapter;
            adapter3.notifyItemChanged(adapter3.selectedPosition);

            final ColorAdapter adapter4 = viewHolder.adapter;
            final int selectedPosition = adapter4.selectedPosition;
            
            if (selectedPosition == 0)
            {
                // The adapter's listener must be a PreviewLoadCallback, because the editor is
                // reached through this cast. Any other ColorSelectionListener would throw a
                // ClassCastException here.
                final ActivityCustomTheme.ThemeEditor owner = ((PreviewLoadCallback)adapter4.listener).owner;
                
                owner.nameInput.clearFocus();
                owner.iconColor = 0;
            }
            else
            {
                final ColorAdapter.ColorSelectionListener listener = adapter4.listener;
                final int[] colors = adapter4.colors;
                
                // Same offset as in binding: for example, selected position 1 stores colors[0] as
                // the icon colour.
                final int n3 = colors[selectedPosition - 1];
                
                final ActivityCustomTheme.ThemeEditor owner2 = ((PreviewLoadCallback)listener).owner;
                
                owner2.nameInput.clearFocus();
                owner2.iconColor = n3;

            }
        }
    }



    public ColorItemClickListener(final ColorAdapter.ColorViewHolder holder) {
        super();
        this.holder = holder;
    }

}
