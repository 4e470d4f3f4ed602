/*
 * Builds a bottom sheet for sizing and colouring a notification pill: a Done button and a colour
 * button, then width, height and alpha sliders stacked by BELOW rules. setupSize must run first,
 * because it creates the sliders and loads the starting width, height and ARGB colour.
 * setSizeResult must also be called before any slider moves. Each slider change saves a size to
 * shared preferences or updates alpha, then reports the colour with that alpha to the listener.
 * RGB and alpha are kept in separate fields so either can change without losing the other.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import app.icons.AppPrefs;
import app.ui.toggle.SeekBarView;

@SuppressLint({"ResourceType"})
public class ColorPickerView extends BottomSheetDialog implements SeekBarView.OnSeekBarChangeListener

{
    // Created in setupSize, and setColor relies on it, so setupSize must run before setColor.
    public SeekBarView colorSeekBar;

    // The RGB part of the chosen colour; alpha is held separately and merged only when a colour is
    // reported.
    public int color;

    public int alpha;

    public ColorPickerView.OnSizeChangeListener sizeListener;

    public void setColor(int color)
    {
        this.color = color;
        // Any alpha in the argument is ignored when a colour is reported, since onProgressChanged
        // reads only its red, green and blue.
        this.colorSeekBar.setColorSeekbar(color);
    }


    public void setSizeResult(ColorPickerView.OnSizeChangeListener sizeListener)
    {
        this.sizeListener = sizeListener;
    }

    public final TextB createLabel(int resId, int labelId, View anchorView)
    {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Margins scale with screen width: on a 1080 px screen the label sits 54 px from the left
        // edge and 27 px below its anchor.
        int horizontalPadding = screenWidth / 20;
        int topMargin = horizontalPadding / 2;

        TextB label = new TextB(getContext());
        label.setText(resId);
        label.setId(labelId);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100);
        LayoutParams params = new LayoutParams(-2, -2);
        params.setMargins(horizontalPadding, topMargin, horizontalPadding / 8, 0);
        params.addRule(RelativeLayout.BELOW, anchorView.getId());
        sheet.addView(label, params);

        return label;
    }

    public final SeekBarView createSeekBar(int seekBarId, boolean typeMode, View anchorView)
    {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = screenWidth / 20;

        SeekBarView seekBar = new SeekBarView(getContext());
        seekBar.setId(seekBarId);
        // Progress runs from 0 to 100, matching the percent mappings in onProgressChanged and
        // setupSize.
        seekBar.setMax(100L);
        // typeMode picks mode 2 for the alpha slider and mode 1 for the size sliders; invalidate
        // redraws after the field is set directly.
        if (typeMode)
        {
            seekBar.mode = 2;
            seekBar.invalidate();
        }
        else
        {
            seekBar.mode = 1;
            seekBar.invalidate();
        }
        seekBar.setOnSeekBarChange(this);
        LayoutParams params = new LayoutParams(-1, screenWidth * 12 / 100);
        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        params.addRule(RelativeLayout.BELOW, anchorView.getId());
        sheet.addView(seekBar, params);

        return seekBar;
    }

    public ColorPickerView(Context context)
    {
        super(context);
    }

    public interface OnSizeChangeListener
    {
        // Gets the colour with the chosen alpha after any slider moved; the size is saved by then.
        void onSizeChanged(int color);
    }

    // Done closes the sheet; the values are already saved as the sliders move.
    public void onButtonClick()
    {
        dismiss();
    }

    // Inverse of the mapping in setupSize: the size sliders save the pill's width and height in
    // pixels, the colour slider sets the alpha (progress 100 gives 255).
    @Override
    public void onProgressChanged(View view, long progress)
    {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each size is minSize plus a percent of its range. At 1080 px, minSize is 43 and the
        // width range is 486, so width progress 50 saves 43 + 243 = 286.
        int minSize = screenWidth / 25;
        // Ids 122 and 223 are the width and height sliders created in setupSize; any other id,
        // which here is 128, is the alpha slider.
        if (view.getId() == 122)
        {
            getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("width_notification", (int) (minSize + progress * (screenWidth * 45 / 100) / 100)).apply();
        }
        else if (view.getId() == 223)
        {
            // The height range is 6% of width, 64 px at 1080, so progress 50 saves 43 + 32 = 75.
            getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("height_notification", (int) (minSize + progress * (screenWidth * 6 / 100) / 100)).apply();
        }
        else
        {
            // Progress 50 gives 128; the clamp covers progress 100, which would give 256.
            alpha = (int) Math.min(255, progress * 256 / 100);
        }
        // This runs for every slider, so sizeListener must be set; width or height changes report
        // the unchanged colour.
        sizeListener.onSizeChanged(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setupSize(int[] size)
    {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = screenWidth / 20;

        // Create Done button
        TextView doneButton = new TextB(getContext());
        // These fixed ids are what the RelativeLayout rules below anchor to.
        doneButton.setId(120);
        doneButton.setOnClickListener(new ButtonClickListener(this));
        doneButton.setText(R.string.done);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5F / 100);
        doneButton.setTextColor(Color.parseColor("#3478f6"));
        doneButton.setPadding(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        LayoutParams doneParams = new LayoutParams(-2, -2);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        sheet.addView(doneButton, doneParams);

        // Add colour selector icon
        ImageView colorSelector = new ImageView(getContext());
        colorSelector.setId(11111);
        colorSelector.setImageResource(R.drawable.ic_color);
        colorSelector.setOnClickListener(new ColorPickerClickListener(this));
        LayoutParams colorParams = new LayoutParams(horizontalMargin * 2, -1);
        // Aligns this view's top and bottom with the Done button, so it matches the
        // button's height.
        colorParams.addRule(RelativeLayout.ALIGN_TOP, doneButton.getId());
        colorParams.addRule(RelativeLayout.ALIGN_BOTTOM, doneButton.getId());
        colorParams.setMargins(horizontalMargin, 0, 0, 0);
        sheet.addView(colorSelector, colorParams);

        // The 1 px divider and the width label both use the Done button as their anchor; the
        // label's top margin leaves room for the line.
        addDivider(doneButton);

        // Create width slider
        TextB widthLabel = createLabel(R.string.width, 121, doneButton);
        SeekBarView widthSeekBar = createSeekBar(122, false, widthLabel);
        widthSeekBar.setLabels(null, null);
        addDivider(widthSeekBar);

        // Create height slider
        TextB heightLabel = createLabel(R.string.height, 222, widthSeekBar);
        SeekBarView heightSeekBar = createSeekBar(223, false, heightLabel);
        heightSeekBar.setLabels(null, null);

        // Create colour/alpha slider
        TextB colorLabel = createLabel(R.string.alpha, 127, heightSeekBar);
        colorSeekBar = createSeekBar(128, true, colorLabel);

        // Add padding if navigation bar present
        int navigationHeight = AppPrefs.getNaviSize(getContext());
        // The blank spacer under the last slider makes the wrap-content sheet extend above the
        // navigation bar.
        if (navigationHeight > 0)
        {
            LayoutParams paddingParams = new LayoutParams(-1, navigationHeight);
            paddingParams.addRule(RelativeLayout.BELOW, colorSeekBar.getId());
            View bottomSpacer = new View(getContext());
            sheet.addView(bottomSpacer, paddingParams);
        }

        // These are the same constants as in onProgressChanged; they must stay in step, or saved
        // sizes will reload at a different slider position.
        int minSize = screenWidth / 25;
        int widthRange = screenWidth * 45 / 100;
        int heightRange = screenWidth * 6 / 100;

        // Inverse mapping: a saved width of 286 at 1080 px gives (286 − 43) × 100 / 486 = 50.
        widthSeekBar.setProgress((size[0] - minSize) * 100L / widthRange);
        heightSeekBar.setProgress((size[1] - minSize) * 100L / heightRange);
        // size[2] is an ARGB colour split into alpha and RGB; alpha 128 puts the alpha slider at
        // 128 × 100 / 256 = 50.
        alpha = Color.alpha(size[2]);
        color = Color.rgb(Color.red(size[2]), Color.green(size[2]), Color.blue(size[2]));
        colorSeekBar.setColorSeekbar(size[2]);
        colorSeekBar.setProgress(alpha * 100L / 256);
    }

    static
    {
        INITIAL_VALUE = 0;
    }

    public static final int INITIAL_VALUE;
}
