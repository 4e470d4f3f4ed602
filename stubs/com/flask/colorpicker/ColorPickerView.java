// Stand-in for the QuadFlask colour picker's ColorPickerView (not served here), kept small: a preview of the
// colour, a grid of `density` hue swatches (round for the FLOWER wheel type, square for CIRCLE), and hue and
// lightness bars (lightness 0 is black, 50 the pure hue, 100 white). It starts at white.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final int SWATCHES_PER_ROW = 6;

    private final ArrayList<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();
    private final View preview;
    private final LinearLayout swatches;
    private final SeekBar hueBar;
    private final SeekBar lightnessBar;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 8;
    private int selectedColor = Color.WHITE;

    /**
     * Only this constructor exists here; the real view also has the (Context, AttributeSet) ones
     * that XML inflation needs.
     */
    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(selectedColor);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        swatches = new LinearLayout(context);
        swatches.setOrientation(VERTICAL);
        addView(swatches, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hueBar = new SeekBar(context);
        hueBar.setMax(359);
        lightnessBar = new SeekBar(context);
        lightnessBar.setMax(100);
        lightnessBar.setProgress(100);
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    update(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                update(true);
            }
        };
        hueBar.setOnSeekBarChangeListener(barListener);
        lightnessBar.setOnSeekBarChangeListener(barListener);
        addView(hueBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(lightnessBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildSwatches();
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        buildSwatches();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        buildSwatches();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void buildSwatches() {
        swatches.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < density; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                swatches.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            }
            int hue = i * 360 / density;
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(wheelType == WHEEL_TYPE.FLOWER ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(toColor(hue, 50));
            View swatch = new View(getContext());
            swatch.setBackground(shape);
            swatch.setOnClickListener(v -> {
                hueBar.setProgress(hue);
                lightnessBar.setProgress(50);
                update(true);
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(swatch, params);
        }
    }

    /** Takes the colour from the bars; a selection (tap or release) is reported to both kinds of listener. */
    private void update(boolean selected) {
        selectedColor = toColor(hueBar.getProgress(), lightnessBar.getProgress());
        preview.setBackgroundColor(selectedColor);
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(selectedColor);
        }
        if (selected) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
    }

    private static int toColor(int hue, int lightness) {
        if (lightness <= 50) {
            return Color.HSVToColor(new float[]{hue, 1f, lightness / 50f});
        }
        return Color.HSVToColor(new float[]{hue, 1f - (lightness - 50) / 50f, 1f});
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
