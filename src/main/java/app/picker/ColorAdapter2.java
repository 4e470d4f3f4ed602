/*
 * Lists icon entries as tinted swatches, six to a row, and tells a listener which entry's
 * background layers were tapped. The entries arrive later: the constructor starts a background
 * thread, and ColorResultCallback appends whatever it delivers and refreshes the list. Until then
 * the list is empty.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.client.TaskRunnable;
import app.icons.BackgroundFactory;

import callback.CallbackHandler;

import com.welrovan.themefree.R;

import layers.BackgroundLayer;
import iconpack.IconEntry;

import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Objects;

public class ColorAdapter2 extends RecyclerView.Adapter {
    public final ColorSelectListener listener;
    public final ArrayList<IconEntry> items = new ArrayList<>();

    public ColorAdapter2(Context context, ColorSelectListener colorSelectionListener) {
        this.listener = colorSelectionListener;
        ColorResultCallback callback = new ColorResultCallback(this);
        // The Handler is created here, so it is tied to the looper of the thread that builds the
        // adapter, and its messages are handled on that thread rather than on the new worker
        // thread.
        new Thread(new TaskRunnable(context, new Handler(new CallbackHandler(callback)))).start();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        try {
            Context context = colorViewHolder.swatch.getContext();
            IconEntry item = this.items.get(i);
            int[] colors = BackgroundFactory.colors;
            // A null entry throws here, before any drawing starts.
            Objects.requireNonNull(item);
            // Each cell shows its icon in the next preview tint, in turn.
            colorViewHolder.swatch.setImageDrawable(BackgroundFactory.createLayeredBackground(context, item.layers, colors[i % colors.length]));
        } catch (BufferOverflowException e) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public interface ColorSelectListener {
        void onColorSelected(ArrayList<BackgroundLayer> list);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        protected final ColorAdapter2 adapter = ColorAdapter2.this;
        public ImageView swatch;

        public ColorViewHolder(View view) {
            super(view);

            int padding = (int) view.getResources().getDimension(R.dimen.pa_rv_icon);
            int paddingSize = padding * 2;
            // Each cell is a square of one sixth of the screen width minus twice the padding, and
            // the margins add that padding back on both sides, so six cells fill the width. For
            // example, 1080 px with 8 px padding gives 180 − 16 = 164 px, plus 16 px of margin.
            int size = (view.getResources().getDisplayMetrics().widthPixels / 6) - paddingSize;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(padding, padding, padding, padding);

            ((CardView) view.findViewById(R.id.cv))
                    .setLayoutParams(layoutParams);
            ((CardView) view.findViewById(R.id.cv)).setCardBackgroundColor(Color.parseColor("#757575"));

            this.swatch = view.findViewById(R.id.v_color);
            swatch.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

            swatch.setOnClickListener(new ColorSwatchClickListener(this));
        }
    }
}
