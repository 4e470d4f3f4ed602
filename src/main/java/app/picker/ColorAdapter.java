/*
 * Supplies a grid of color swatches for a picker. The constructor builds the item lists, and
 * onBindViewHolder paints each position as an icon, an image, a flat color or a diagonal gradient.
 * ColorClickListener turns a tap into either a color wheel dialog or a selection. Only allItems
 * drives the count and the binding, while solidItems and fixedItems are filled alongside it. The
 * solidOnly flag decides whether the gradient presets and allItems' leading null slot are
 * included.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationRequest;
import com.welrovan.themefree.R;

import app.icons.IconHelper;
import model.ColorSpec;
import model.NamedRef;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Two leading null slots, then the gradient presets when solidOnly is false, then the resource
     * palette colors.
     */
    public final ArrayList<NamedRef> solidItems;
    /**
     * One leading null slot followed by the resource palette colors; gradients are never added
     * here.
     */
    public final ArrayList<NamedRef> fixedItems;
    /**
     * Source of getItemCount and binding. With gradients it starts with a null slot at index 0;
     * without them it holds only palette colors.
     */
    public final ArrayList<NamedRef> allItems;
    public final ColorPickListener listener;

    /**
     * Example: with solidOnly false and three palette colors, allItems holds null, the 55 presets
     * and the three colors, 59 items in all. solidItems then holds 60 and fixedItems 4.
     */
    public ColorAdapter(Context context, boolean solidOnly, ColorPickListener listener) {
        this.listener = listener;

        this.solidItems = new ArrayList<>();
        this.fixedItems = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.solidItems.add(null);
        this.solidItems.add(null);
        this.fixedItems.add(null);
        if (!solidOnly) {
            this.allItems.add(null);
            ArrayList<ColorSpec> gradients = new ArrayList<>();

            // Each spec lists start, center and end stops; a center of -1 marks a two-stop
            // gradient, as onBindViewHolder draws it.
            gradients.add(new ColorSpec(Color.parseColor("#6CC6F3"), -1, Color.parseColor("#F29BF5")));
            gradients.add(new ColorSpec(Color.parseColor("#80ff72"), -1, Color.parseColor("#7ee8fa")));
            gradients.add(new ColorSpec(Color.parseColor("#b279a7"), -1, Color.parseColor("#d387ab")));
            gradients.add(new ColorSpec(Color.parseColor("#d387ab"), -1, Color.parseColor("#e899dc")));
            gradients.add(new ColorSpec(Color.parseColor("#a7acd9"), -1, Color.parseColor("#9e8fb2")));
            gradients.add(new ColorSpec(Color.parseColor("#e7a977"), -1, Color.parseColor("#ebbe9b")));
            gradients.add(new ColorSpec(Color.parseColor("#ff928b"), -1, Color.parseColor("#ffac81")));
            gradients.add(new ColorSpec(Color.parseColor("#233329"), -1, Color.parseColor("#63d471")));
            gradients.add(new ColorSpec(Color.parseColor("#fc575e"), -1, Color.parseColor("#90d5ec")));
            gradients.add(new ColorSpec(Color.parseColor("#fb8085"), -1, Color.parseColor("#f9c1b1")));
            gradients.add(new ColorSpec(Color.parseColor("#3eadcf"), -1, Color.parseColor("#abe9cd")));
            gradients.add(new ColorSpec(Color.parseColor("#a88beb"), -1, Color.parseColor("#f8ceec")));
            gradients.add(new ColorSpec(Color.parseColor("#f1a7f1"), -1, Color.parseColor("#fad0c4")));
            gradients.add(new ColorSpec(Color.parseColor("#ff8489"), -1, Color.parseColor("#d5adc8")));
            gradients.add(new ColorSpec(Color.parseColor("#f9d976"), -1, Color.parseColor("#f39f86")));
            gradients.add(new ColorSpec(Color.parseColor("#fb7ba2"), -1, Color.parseColor("#fce043")));
            gradients.add(new ColorSpec(Color.parseColor("#b58ecc"), -1, Color.parseColor("#5de6de")));
            gradients.add(new ColorSpec(Color.parseColor("#d99ec9"), -1, Color.parseColor("#f6f0c4")));
            gradients.add(new ColorSpec(Color.parseColor("#0bab64"), -1, Color.parseColor("#3bb78f")));
            gradients.add(new ColorSpec(Color.parseColor("#6782b4"), -1, Color.parseColor("#b1bfd8")));
            gradients.add(new ColorSpec(Color.parseColor("#9795ef"), -1, Color.parseColor("#f9c5d1")));
            gradients.add(new ColorSpec(Color.parseColor("#f53803"), -1, Color.parseColor("#f5d020")));
            gradients.add(new ColorSpec(Color.parseColor("#dad2f3"), -1, Color.parseColor("#fba8a4")));
            gradients.add(new ColorSpec(Color.parseColor("#fe5f75"), -1, Color.parseColor("#fc9842")));
            gradients.add(new ColorSpec(Color.parseColor("#f5e3e6"), -1, Color.parseColor("#d9e4f5")));
            gradients.add(new ColorSpec(Color.parseColor("#f67062"), -1, Color.parseColor("#fc5296")));
            gradients.add(new ColorSpec(Color.parseColor("#d5d0e5"), -1, Color.parseColor("#f3e6e8")));
            gradients.add(new ColorSpec(Color.parseColor("#55d284"), -1, Color.parseColor("#f2cf07")));
            gradients.add(new ColorSpec(Color.parseColor("#eb6b9d"), -1, Color.parseColor("#ee8c68")));
            gradients.add(new ColorSpec(Color.parseColor("#e975a8"), -1, Color.parseColor("#726cf8")));
            gradients.add(new ColorSpec(Color.parseColor("#fcfa67"), Color.parseColor("#8cfc6b"), Color.parseColor("#54d169")));
            gradients.add(new ColorSpec(Color.parseColor("#feb16d"), Color.parseColor("#e33981"), Color.parseColor("#ba3a69")));
            gradients.add(new ColorSpec(Color.parseColor("#ffa3d5"), Color.parseColor("#d76aff"), Color.parseColor("#7d17a2")));
            gradients.add(new ColorSpec(Color.parseColor("#5ff9ff"), Color.parseColor("#34e3af"), Color.parseColor("#29b58b")));
            gradients.add(new ColorSpec(Color.parseColor("#b9c3ff"), Color.parseColor("#14c1e0"), Color.parseColor("#009fd5")));
            gradients.add(new ColorSpec(Color.parseColor("#e1ff7e"), Color.parseColor("#ff9d00"), Color.parseColor("#e58f52")));
            gradients.add(new ColorSpec(Color.parseColor("#74276c"), Color.parseColor("#c53364"), Color.parseColor("#fd8263")));
            gradients.add(new ColorSpec(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")));
            gradients.add(new ColorSpec(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975")));
            gradients.add(new ColorSpec(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b")));
            gradients.add(new ColorSpec(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd")));
            gradients.add(new ColorSpec(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a")));
            gradients.add(new ColorSpec(Color.parseColor("#f17b41"), Color.parseColor("#e05ba2"), Color.parseColor("#cd4bc9")));
            gradients.add(new ColorSpec(Color.parseColor("#8929ad"), Color.parseColor("#436aac"), Color.parseColor("#43b7b8")));
            gradients.add(new ColorSpec(Color.parseColor("#276174"), Color.parseColor("#33c58e"), Color.parseColor("#63fd88")));
            gradients.add(new ColorSpec(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e963fd")));
            gradients.add(new ColorSpec(Color.parseColor("#879af2"), Color.parseColor("#d3208b"), Color.parseColor("#fda000")));
            gradients.add(new ColorSpec(Color.parseColor("#07a3b2"), -1, Color.parseColor("#d9ecc7")));
            gradients.add(new ColorSpec(Color.parseColor("#849b5c"), -1, Color.parseColor("#bfffc7")));
            gradients.add(new ColorSpec(Color.parseColor("#eae5c9"), -1, Color.parseColor("#6cc6cb")));
            gradients.add(new ColorSpec(Color.parseColor("#eef3d2"), -1, Color.parseColor("#fc8884")));
            gradients.add(new ColorSpec(Color.parseColor("#50d5b7"), -1, Color.parseColor("#067d68")));
            gradients.add(new ColorSpec(Color.parseColor("#b51f1a"), -1, Color.parseColor("#f98ef6")));
            gradients.add(new ColorSpec(Color.parseColor("#9fa5d5"), -1, Color.parseColor("#e8f5c8")));
            gradients.add(new ColorSpec(Color.parseColor("#014871"), -1, Color.parseColor("#a0ebcf")));
            // Each preset gets one NamedRef shared by solidItems and allItems, while each palette
            // color below gets a new instance per list.
            for (ColorSpec spec : gradients) {
                NamedRef item = new NamedRef(spec, null);
                this.solidItems.add(item);
                this.allItems.add(item);
            }
        }

        // Palette colors come from the colorNumberList integer array resource and are appended
        // after any gradients, so they follow them in every list.
        for (int color : context.getResources().getIntArray(R.array.colorNumberList)) {
            this.solidItems.add(new NamedRef(new ColorSpec(color), null));
            this.fixedItems.add(new NamedRef(new ColorSpec(color), null));
            this.allItems.add(new NamedRef(new ColorSpec(color), null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder)holder;
        // Position 0 always shows the color wheel icon with no background, whatever allItems holds
        // there; a tap on it opens the color dialog.
        if (position == 0) {
            // Each branch resets the background or image it doesn't use, because a recycled holder
            // may still show an earlier icon, gradient or color.
            colorHolder.colorView.setBackgroundColor(0);
            colorHolder.colorView.setImageResource(R.drawable.ic_color);
        } else {
            // Slot 1 shows the add icon only if it holds null; returning early keeps that null
            // from being dereferenced below.
            if (position == 1 && this.allItems.get(position) == null) {
                colorHolder.colorView.setBackgroundColor(0);
                colorHolder.colorView.setImageResource(R.drawable.ic_add_avatar);
                return;
            }

            NamedRef item = this.allItems.get(position);
            // A non-null label is handed to Glide as an image source over a cleared background;
            // every item built in this class has a null label.
            if (item.label != null) {
                colorHolder.colorView.setBackgroundColor(0);
                Glide.with(colorHolder.colorView.getContext()).load(item.label).into(colorHolder.colorView);
                return;
            }

            ColorSpec spec = item.owner;
            // Both extra stops at -1 means a flat color: the image is cleared and the primary
            // color fills the background. Opaque white also packs to -1, so a white second or
            // third stop reads as absent.
            if (spec.secondary == -1 && spec.tertiary == -1) {
                colorHolder.colorView.setImageResource(0);
                colorHolder.colorView.setBackgroundColor(item.owner.primary);
                return;
            }

            colorHolder.colorView.setBackgroundColor(0);
            ImageView colorView = colorHolder.colorView;
            ColorSpec gradientSpec = item.owner;
            int startColor = gradientSpec.primary;
            int centerColor = gradientSpec.secondary;
            int endColor = gradientSpec.tertiary;
            LocationRequest locationRequest = IconHelper.locationRequest;
            // All gradients run diagonally from the top-left corner to the bottom-right.
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
            GradientDrawable drawable;
            // Example: the first preset has center -1, so it becomes a two-color drawable running
            // from #6CC6F3 to #F29BF5; three-stop presets keep their center between the two.
            if (centerColor != -1) {
                drawable = new GradientDrawable(orientation, new int[]{startColor, centerColor, endColor});
            } else {
                int[] colors = new int[]{startColor, endColor};
                drawable = new GradientDrawable(orientation, colors);
            }
            colorView.setImageDrawable(drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorAdapter.ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts allItems only, so the extra null slots in solidItems and fixedItems never affect
        // the grid.
        return allItems.size();
    }

    /**
     * Carries no methods; ColorClickListener and ColorDialogListener cast it to ColorPicker to
     * reach its host.
     */
    public interface ColorPickListener {
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public final ImageView colorView;
        // Outer adapter, read by the click listeners
        public final ColorAdapter adapter = ColorAdapter.this;

        public ColorViewHolder(View view) {
            super(view);

            int padding = (int) view.getResources().getDimension(R.dimen.pa_rv);
            // Same sizing as the avatar tiles: a fifth of the screen width minus twice the
            // padding, which the margins then fill back in.
            int size = view.getResources().getDisplayMetrics().widthPixels / 5 - padding * 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(padding, padding, padding, padding);
            view.findViewById(R.id.cv).setLayoutParams(lp);

            this.colorView = view.findViewById(R.id.v_color);
            // The root view is passed along so the dialog's button labels can be read from its
            // context.
            colorView.setOnClickListener(new ColorClickListener(this, view));
        }
    }
}
