/*
 * Shows a scrolling list of fonts in a small dialog window. It acts as the adapter's pick listener
 * itself, forwards each pick to its own listener and then dismisses.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.FontAdapter;

import com.welrovan.themefree.R;

/**
 * Lists the fonts under assets/fonts, each drawn in its own typeface; a tap hands the font's file
 * name to the listener and closes the dialog.
 */
public class FontPickerDialog extends Dialog implements FontAdapter.FontPickListener {
    public final FontAdapter.FontPickListener listener;

    public FontPickerDialog(Context context, FontAdapter.FontPickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The list is the whole content view; the white background stands in for a dialog panel.
        RecyclerView fontList = new RecyclerView(getContext(), null);
        fontList.setBackgroundColor(Color.WHITE);
        // Vertical and not reversed, so fonts appear in the order the adapter gives them.
        fontList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        fontList.setAdapter(new FontAdapter(getContext(), getContext().getString(R.string.font), this));
        setContentView(fontList);
        // The list is 80% of the screen width wide and as tall as the screen width.
        getWindow().setLayout(width * 80 / 100, width);
    }

    /**
     * The choice is passed on before the dialog dismisses.
     */
    @Override
    public void onFontSelected(String fontName) {
        listener.onFontSelected(fontName);
        dismiss();
    }
}
