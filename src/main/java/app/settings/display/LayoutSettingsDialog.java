/*
 * Builds the layout settings panel: two sliders for icon and label size that drive a live preview,
 * a label color button, a light/dark theme pair and an automatic theme switch. The constructor
 * reads stored values from AppPrefs and the "sharedpreferences" file, and sizes every view as a
 * fraction of the screen width. It sends input to itself and to small listener classes that hold
 * it as their owner. Those listeners read and write its public fields notchEnabled, lightOption
 * and darkOption, and they call updateOptionAlpha and applyAndClose.
 */
package app.settings.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.icons.AppPrefs;

import app.theme.IconLabelLayout;
import app.theme.SettingsHeader;
import app.theme.ShadowCircleView;
import app.theme.StatusRowView;
import app.theme.ThemeItemView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.p019ui.layout.ActivityChangeLayout;

import app.ui.toggle.SeekBarView;

@SuppressLint("WrongConstant")
public class LayoutSettingsDialog extends SettingsHeader implements SeekBarView.OnSeekBarChangeListener {

    /**
     * Preview updated live by onProgressChanged from both sliders.
     */
    public final IconLabelLayout iconPreview;
    /**
     * Current icon size, 13 + progress/100, so slider positions 0..400 map to sizes 13.0..17.0.
     */
    public float iconSize;
    public final SeekBarView iconSeekBar;

    /**
     * Current label size, 2.5 + progress/100, so slider positions 0..100 map to sizes 2.5..3.5.
     */
    public float textSize;
    public final SeekBarView textSeekBar;

    public final ShadowCircleView colorButton;
    public final ThemeItemView lightOption;
    public final ThemeItemView darkOption;
    /**
     * Mirrors the stored "view_notch" flag; while it is true the theme click listeners return
     * early and the theme options are dimmed.
     */
    public boolean notchEnabled;

    /**
     * Null until assigned from outside; applyAndClose casts it to ActivityChangeLayout, so it must
     * be one before any theme change.
     */
    public SettingsHost host;

    @SuppressLint("ResourceType")
    public LayoutSettingsDialog(Context context) {
        super(context);

        // Mode 0 is Context.MODE_PRIVATE; NotchSwitchListener writes the same file and key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", 0);

        // True selects the light theme: black text and the light option marked; false turns the
        // texts and sliders white further down.
        boolean isThemeLauncher = AppPrefs.isThemeLauncher(context);

        LinearLayout.LayoutParams params;

        setTitle(R.string.layout);

        LinearLayout layout_order_2 = addSection(4);
        layout_order_2.setGravity(Gravity.CENTER_HORIZONTAL);

        // All sizes are fractions of the screen width; at 1080 px, sliders are 154 px tall, titles
        // 32.4 px, top padding 13 px and side padding 43 px.
        int with_screen = getResources().getDisplayMetrics().widthPixels;
        int seekbar_size = with_screen / 7;

        float title_size = with_screen * 3.0f / 100.0f;
        int padding_top = with_screen / 80;
        int padding_left = with_screen / 25;

        addSectionTitle(layout_order_2, R.string.icon, isThemeLauncher);

        iconPreview = new IconLabelLayout(context);
        // The preview box is 23% by 24.4% of the width, about 248 by 263 px at 1080 px.
        params = new LinearLayout.LayoutParams((int) (23.0f * with_screen / 100.0f), (int) (24.4f * with_screen / 100.0f));
        params.setMargins(0, with_screen / 40, 0, with_screen / 50);

        layout_order_2.addView(iconPreview, params);

        TextView txt_title_zise = new TextM(context);
        txt_title_zise.setText(R.string.icon);
        txt_title_zise.setTextColor(Color.BLACK);
        txt_title_zise.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
        txt_title_zise.setPadding(padding_left, padding_top, padding_left, 0);

        layout_order_2.addView(txt_title_zise, -1, -2);

        iconSize = AppPrefs.getIconSize(context);
        iconSeekBar = new SeekBarView(context);

        // onProgressChanged uses id 123 to tell this slider from the label slider; it treats any
        // other id as the label slider.
        iconSeekBar.setId(123);
        iconSeekBar.setMax(400);
        // Inverse of the mapping in onProgressChanged: a stored size of 14.5 gives progress 150,
        // and the cast drops any fraction below 0.01.
        iconSeekBar.setProgress((long) ((iconSize - 13) * 100.0f));

        iconSeekBar.mode = 1;
        iconSeekBar.invalidate();
        iconSeekBar.setOnSeekBarChange(this);
        layout_order_2.addView(iconSeekBar, -1, seekbar_size);


        TextView txt_title_zise1 = new TextM(context);
        txt_title_zise1.setText(R.string.label);
        txt_title_zise1.setTextColor(Color.BLACK);
        txt_title_zise1.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
        txt_title_zise1.setPadding(padding_left, padding_top, padding_left, 0);

        params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, padding_top, 0, 0);
        layout_order_2.addView(txt_title_zise1, params);

        textSize = AppPrefs.getLabelSize(context);
        textSeekBar = new SeekBarView(context);
        textSeekBar.setId(124);
        textSeekBar.setMax(100);
        // Same inverse mapping: a stored label size of 3.0 gives progress 50.
        textSeekBar.setProgress((long) ((textSize - 2.5f) * 100.0f));

        textSeekBar.mode = 1;
        textSeekBar.invalidate();
        textSeekBar.setOnSeekBarChange(this);
        layout_order_2.addView(textSeekBar, -1, seekbar_size);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Row height is 14% of the width, 151 px at 1080 px; the notch row reuses it, and it is
        // also the color button's width, which makes that button square.
        int height = with_screen * 14 / 100;

        params = new LinearLayout.LayoutParams(-1, height);
        params.setMargins(0, 0, with_screen / 50, with_screen / 50);
        layout_order_2.addView(linearLayout, params);


        TextView txt_text_size = new TextM(context);
        txt_text_size.setText(R.string.color_label);
        txt_text_size.setTextColor(Color.BLACK);
        txt_text_size.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
        txt_text_size.setPadding(padding_left, padding_top, padding_left, 0);

        // Weight 1 lets the label take the spare width, leaving the color button at its fixed
        // width on the right.
        params = new LinearLayout.LayoutParams(-1, -2, 1);
        linearLayout.addView(txt_text_size, params);


        colorButton = new ShadowCircleView(context);
        linearLayout.addView(colorButton, height, -1);
        colorButton.setOnClickListener(new ColorPickerClickListener(this));


        LinearLayout layout_order_3 = addSection(0);

        addSectionTitle(layout_order_3, R.string.theme, isThemeLauncher);

        LinearLayout layout_theme = new LinearLayout(context);
        layout_theme.setOrientation(LinearLayout.HORIZONTAL);
        layout_order_3.addView(layout_theme, -1, -2);

        // Dark theme: the texts and sliders are already built, so they are recolored white here;
        // the section titles got their color in addSectionTitle.
        if (!isThemeLauncher) {
            txt_title_zise.setTextColor(Color.WHITE);
            txt_title_zise1.setTextColor(Color.WHITE);
            txt_text_size.setTextColor(Color.WHITE);

            iconSeekBar.mode = 2;
            iconSeekBar.invalidate();
            textSeekBar.mode = 2;
            textSeekBar.invalidate();

            iconSeekBar.setColorSeekbar(Color.WHITE);
            textSeekBar.setColorSeekbar(Color.WHITE);
        }

        lightOption = new ThemeItemView(context);
        lightOption.bind(R.string.light, R.drawable.im_theme_light);
        // Exactly one of the two options starts marked, chosen from the stored theme.
        lightOption.setImChoose(isThemeLauncher);

        layout_theme.addView(lightOption, new LinearLayout.LayoutParams(0, -2, 1.0f));

        darkOption = new ThemeItemView(context);
        darkOption.bind(R.string.dark, R.drawable.im_theme_dark);
        darkOption.setImChoose(!isThemeLauncher);

        layout_theme.addView(darkOption, new LinearLayout.LayoutParams(0, -2, 1.0f));

        lightOption.setOnClickListener(new ThemeLightClickListener(this));
        darkOption.setOnClickListener(new ThemeDarkClickListener(this));

        // Defaults to false when the key has never been stored.
        notchEnabled = sharedPreferences.getBoolean("view_notch", false);

        StatusRowView notchRow = new StatusRowView(context);
        notchRow.titleView.setText(R.string.auto);
        notchRow.statusView.setStatus(notchEnabled);
        // NotchSwitchListener receives the switch's new state and stores it.
        notchRow.setStatusResult(new NotchSwitchListener(this));

        params = new LinearLayout.LayoutParams(-1, height);
        params.setMargins(0, 0, with_screen / 50, with_screen / 50);
        layout_order_3.addView(notchRow, params);

        // Runs only after both options exist; calling it earlier would dereference null options.
        updateOptionAlpha();
    }

    /**
     * Broadcasts the change with id 5, then finishes the host with RESULT_OK (-1); throws if host
     * is null or is not an ActivityChangeLayout.
     */
    public final void applyAndClose() {
        Intent broadcastIntent = new Intent("com.welrovan.themefree.setting_change");
        broadcastIntent.putExtra("data_id_notification", 5);
        getContext().sendBroadcast(broadcastIntent);
        ((ActivityChangeLayout) host).setResult(-1);
        ((ActivityChangeLayout) host).finish();
    }

    /**
     * Fades both theme options over 300 ms to alpha 0.5 when notchEnabled is true, or back to 1.0;
     * call it after every change to notchEnabled.
     */
    public final void updateOptionAlpha() {
        // Dim the theme options while the automatic switch is on.
        float value = notchEnabled ? 0.5f : 1.0f;
        lightOption.animate().alpha(value).setDuration(300).start();
        darkOption.animate().alpha(value).setDuration(300).start();
    }

    /**
     * Adds a bold section title, black on the light theme and white otherwise; its text size is
     * 4.4% of the width, about 47.5 px at 1080 px.
     */
    public final void addSectionTitle(LinearLayout linearLayout, int title_id, boolean isThemeLauncher) {
        int with_screen = getResources().getDisplayMetrics().widthPixels;

        TextView txt_title_zise1 = new TextB(getContext());
        txt_title_zise1.setText(title_id);
        if (isThemeLauncher) {
            txt_title_zise1.setTextColor(Color.BLACK);
        } else {
            txt_title_zise1.setTextColor(Color.WHITE);
        }

        txt_title_zise1.setTextSize(TypedValue.COMPLEX_UNIT_PX, with_screen * 4.4f / 100.0f);
        txt_title_zise1.setPadding(with_screen / 25, with_screen / 80, with_screen / 25, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, with_screen / 50, 0, with_screen / 50);

        linearLayout.addView(txt_title_zise1, params);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onProgressChanged(View v, long progress) {
        // Icon slider: progress 250 gives size 15.5. Any source whose id is not 123 updates the
        // label size instead.
        if (v.getId() == 123) {
            iconSize = 13.0f + (progress / 100.0f);
            iconPreview.setIconSize(iconSize);
        } else {
            textSize = 2.5f + (progress / 100.0f);
            iconPreview.setTextSize(textSize);
        }
    }

    /**
     * Uses the same broadcast action as applyAndClose but with id 4 and the given float in
     * "data_show_app"; unlike applyAndClose, it does not finish the host.
     */
    public final void sendShowAppValue(float value) {
        Intent broadcastIntent = new Intent("com.welrovan.themefree.setting_change");
        broadcastIntent.putExtra("data_id_notification", 4);
        broadcastIntent.putExtra("data_show_app", value);
        getContext().sendBroadcast(broadcastIntent);
    }
}
