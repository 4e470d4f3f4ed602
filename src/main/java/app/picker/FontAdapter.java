/*
 * Lists every file in the app's fonts asset folder, each row showing the same label text drawn in
 * that font. The constructor reads the folder's names once, and getItemCount and onBindViewHolder
 * index that array. Each FontViewHolder sets the label and a ThemeHolderClickListener when it is
 * created.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.io.IOException;

public class FontAdapter extends RecyclerView.Adapter {
    public final FontPickListener listener;
    public final String label;
    public String[] fontNames;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView fontTextView = ((FontViewHolder) holder).fontView;
        // Names from list are relative to the folder, hence the "fonts/" prefix; the typeface is
        // built anew on every bind.
        fontTextView.setTypeface(Typeface.createFromAsset(fontTextView.getContext().getAssets(), "fonts/" + fontNames[position]));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false));
    }

    public FontAdapter(Context context, String label, FontPickListener listener) {
        this.listener = listener;
        this.label = label;
        // If listing fails the array is empty, so the list shows no rows.
        try { fontNames = context.getAssets().list("fonts"); }
		catch (IOException e) { fontNames = new String[0]; }
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    public interface FontPickListener {
        void onFontSelected(String fontName);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView fontView;

        public FontViewHolder(View view) {
            super(view);
            this.fontView = (TextView) view.findViewById(R.id.tv_font);
            TextView textView = this.fontView;
            // The text is set once per holder, since binding only swaps the typeface.
            textView.setText(label);
            textView.setOnClickListener(new ThemeHolderClickListener(this));
        }

    }
}
