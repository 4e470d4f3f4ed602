/*
 * Shows three equal-width cards for the light, medium and bold fonts, each previewing its current
 * asset font. Tapping a card opens FontPickerDialog with a FontApplier bound to that card's text,
 * and the applier writes the chosen path back into the matching font field. The getters then
 * return whatever paths are current. setEdtName must be called before any tap.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;

import dialogs.FontPickerDialog;

public class FontPickerView extends LinearLayout {
    public EditText nameEditor;
    public String lightFont;
    public String mediumFont;
    public String boldFont;
    public final TextView lightText;
    public final TextView mediumText;
    public final TextView boldText;

    public FontPickerView(Context context) {
        super(context);
        // The padding is one fiftieth of screen width: for example, 1080 px gives 21 px.
        int padding = getResources().getDisplayMetrics().widthPixels / 50;
        setPadding(padding, padding, padding, padding);

        lightText = new TextView(context);
        lightText.setText(R.string.light);
        addFontOption(lightText);

        mediumText = new TextView(context);
        mediumText.setText(R.string.medium);
        addFontOption(mediumText);

        boldText = new TextView(context);
        boldText.setText(R.string.bold);
        addFontOption(boldText);

        // Each text starts with a default asset font. The getters return these paths until the
        // user picks another font.
        lightFont = "fonts/IOS_0.ttf";
        lightText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), lightFont));
        mediumFont = "fonts/IOS_1.ttf";
        mediumText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), mediumFont));
        boldFont = "fonts/IOS_2.ttf";
        boldText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), boldFont));
    }

    /**
     * Wraps the text in a white card sized by screen width. With a 1080 px screen, the height is
     * 1080*11/100 = 118 px, the text is 38.88 px, the radius 10.8 and the elevation 7.2. Zero
     * width with weight 1 splits the row evenly among the three cards.
     */
    public final void addFontOption(TextView textView) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 50;

        textView.setOnClickListener(new ClickForwarder(this));
        textView.setBackgroundResource(R.drawable.sel_tran);
        textView.setTextColor(Color.parseColor("#797979"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.6f * screenWidth / 100f);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();

        // wrap in CardView
        CardView cardView = new CardView(getContext(), null);
        cardView.setRadius(screenWidth / 100f);
        cardView.setCardElevation(screenWidth / 150f);
        // A color value of -1 is 0xFFFFFFFF, which is opaque white.
        cardView.setCardBackgroundColor(-1);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                0,
                screenWidth * 11 / 100,
                1f);
        cardParams.setMargins(padding, padding, padding, padding);
        addView(cardView, cardParams);

        // Sizes -1 by -1 let the text fill the card, so the whole card receives taps through the
        // text's click listener.
        cardView.addView(textView, -1, -1);
    }

    public String getLight() {
        return lightFont;
    }

    public String getMedium() {
        return mediumFont;
    }

    public String getBold() {
        return boldFont;
    }

    /**
     * Receives the tapped text view from ClickForwarder. If setEdtName was never called,
     * nameEditor is null and this throws before the dialog opens.
     */
    public void onClick(View view) {
        nameEditor.clearFocus();
        FontPickerDialog dialog = new FontPickerDialog(getContext(), new FontApplier(this, view));
        dialog.show();
    }

    public void setEdtName(EditText editText) {
        nameEditor = editText;
    }
}
