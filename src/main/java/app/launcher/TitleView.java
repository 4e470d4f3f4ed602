/*
 * Shows a folder title as a plain label or as an editable field, stacked in the same space, with a
 * clear button at the end of the row. setStatus switches between the two states: editing gives a
 * rounded, partly transparent background and shows the editor, while display hides the editor and
 * copies its non-empty text into the label. A text watcher and setStatus both call
 * setVisibilityDel, so the clear button shows only while editing with some text present.
 * applyTypeface loads the theme's light font from the app assets or from a theme file and falls
 * back to sans-serif-light. A new view starts in editing mode.
 */
package app.launcher;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.icons.IconHelper;
import app.theme2.ThemeConfig;

import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

@SuppressLint("WrongConstant")
public class TitleView extends RelativeLayout {
    public final TextView label;
    public final EditText editor;
    public final View clearButton;

    public TitleView(Context context) {
        super(context);
        final Resources res = getResources();
        final int widthPixels = res.getDisplayMetrics().widthPixels;
        label = new TextView(context);
        label.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        label.setTextColor(0xFFFFFFFF);
        // Integer division, so on a 1080-px-wide screen the text is 1080 * 8 / 100 = 86 px.
        label.setTextSize(COMPLEX_UNIT_PX, widthPixels * 8 / 100);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        addView(label, -1, -1);
        editor = new EditText(context);
        editor.setBackgroundColor(0);
        editor.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        editor.setTextSize(COMPLEX_UNIT_PX, widthPixels * 8 / 100);
        editor.setGravity(Gravity.CENTER);
        editor.setTextColor(0xFFFFFFFF);
        editor.setMaxLines(1);
        editor.setVisibility(View.GONE);
        editor.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        LayoutParams params = new LayoutParams(-1, -1);
        // Each side margin is 1080 / 20 * 2 = 108 px on a 1080-px-wide screen.
        params.setMargins(widthPixels / 20 * 2, 0, widthPixels / 20 * 2, 0);
        addView(editor, params);
        clearButton = new View(context);
        clearButton.setBackgroundResource(R.drawable.ic_del);
        // The clear button is a square of 1080 / 20 = 54 px, with 41 px margins (1080 / 26) on
        // each side.
        params = new LayoutParams(widthPixels / 20, widthPixels / 20);
        params.setMargins(widthPixels / 26, 0, widthPixels / 26, 0);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_END);
        addView(clearButton, params);
        // Each text change re-evaluates the clear button, so it hides when the text becomes empty.
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int i, int j, int k) {
                setVisibilityDel(text.toString());
            }

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
            }
        });
        clearButton.setOnClickListener(new ClearClickListener(this));
        setStatus(true);
    }

    public void applyTypeface(MyApp app) {
        Typeface typeface = null;
        ThemeConfig theme = app != null ? app.themeConfig : null;
        if (theme != null && (theme.fonts != null)) {
            String fontName = theme.fonts.light;
            if (fontName != null && !fontName.isEmpty()) {
                fontName = app.themeConfig.fonts.light;
                try {
                    // Paths under "fonts/" are bundled assets, anything else is a file of the theme folder
                    if (fontName.substring(0, fontName.indexOf("/")).equals("fonts")) {
                        typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                    } else {
                        typeface = Typeface.createFromFile(app.getThemeFile(fontName));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        label.setTypeface(typeface);
        editor.setTypeface(typeface);
    }

    public EditText getEdtTitle() {
        return editor;
    }

    /**
     * Reads the editor, not the label, so the result is current even while editing.
     */
    public String getTitle() {
        return editor.getText().toString();
    }

    public void setStatus(boolean isEditing) {
        if (isEditing) {
            // Color.parseColor reads #AARRGGBB, so the 8a prefix makes the background partly
            // transparent.
            final int color = Color.parseColor("#8a333333");

            // This is 3% of the screen width (32 px on a 1080-px screen), passed on to
            // IconHelper.createRoundedDrawable.
            final int width = getResources().getDisplayMetrics().widthPixels * 3 / 100;
            setBackground(IconHelper.createRoundedDrawable(color, width));

            label.setVisibility(View.GONE);

            editor.setVisibility(View.VISIBLE);

            // Must run after the editor is made visible, because setVisibilityDel hides the button
            // whenever the editor is GONE.
            setVisibilityDel(editor.getText().toString());
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            editor.setVisibility(View.GONE);
            setVisibilityDel("");

            final String text = editor.getText().toString();
            // An empty editor leaves the previous label text, so clearing the field and leaving
            // edit mode keeps the old title shown.
            if (!text.isEmpty()) {
                label.setText(text);
            }

            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets both views so the label and the editor agree whichever state is shown.
     */
    public void setTextTitle(String title) {
        label.setText(title);
        editor.setText(title);
    }

    public void setVisibilityDel(String str) {
        if ((editor.getVisibility() == View.GONE) || str.isEmpty()) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
