/*
 * Applies a font chosen in the font dialog to one of the picker's three sample texts. It stores
 * the resulting asset path in the picker and sets the loaded typeface on that text.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.picker.FontAdapter;
import text.StringUtil;

public final class FontApplier implements FontAdapter.FontPickListener {
    public final FontPickerView picker;
    public final View target;

    public FontApplier(FontPickerView picker, View target) {
        super();
        this.picker = picker;
        this.target = target;
    }

    @Override
    public final void onFontSelected(String s) {
        // The asset path is built from the "fonts/" prefix and the picked name, and is then passed
        // to createFromAsset. A name with no matching asset makes that call fail.
        String path = StringUtil.concat(new StringBuilder(), "fonts/", s);
        // Compares the target by identity. Any view that is neither the light nor the medium text
        // is treated as the bold one.
        if (target == picker.lightText) {
            picker.lightFont = path;
            picker.lightText.setTypeface(Typeface.createFromAsset(picker.getContext().getAssets(), picker.lightFont));
        } else if (target == picker.mediumText) {
            picker.mediumFont = path;
            picker.mediumText.setTypeface(Typeface.createFromAsset(picker.getContext().getAssets(), picker.mediumFont));
        } else {
            picker.boldFont = path;
            picker.boldText.setTypeface(Typeface.createFromAsset(picker.getContext().getAssets(), picker.boldFont));
        }
    }
}
