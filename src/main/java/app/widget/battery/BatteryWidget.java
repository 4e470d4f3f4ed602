/*
 * Sets up the battery widget's preview sheet: it hides the second and third cards and the page
 * indicator, stores a dark ProfileTheme in targetInfo and fills the first card with one image.
 * onShown() redraws that image through BatteryIconRenderer, so every showing reads the battery
 * level again.
 */
package app.widget.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.model.ProfileTheme;
import app.render.BatteryIconRenderer;
import widget.ui.WidgetPanelView;

/**
 * Preview sheet of the battery widget. It comes in one size, so only the first card shows.
 */
@SuppressLint("WrongConstant")
public class BatteryWidget extends WidgetPanelView {
    public final ImageView preview;

    public BatteryWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.battery), R.drawable.sel_add_widget_green);
        appIcon.setImageResource(R.drawable.battery_icon);
        bindTexts(new int[]{R.string.battery}, null);
        getCard(1).setVisibility(View.GONE);
        getCard(2).setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        // A dark card with white text; the empty avatar path draws the default phone picture.
        ProfileTheme theme = new ProfileTheme(2, 2, context.getString(R.string.battery));
        targetInfo = theme;
        theme.font = "SFProTextMedium.otf";
        theme.primaryColor = Color.parseColor("#2c2c2e");
        theme.secondaryColor = -1;
        theme.tertiaryColor = -1;
        theme.textColor = Color.WHITE;
        theme.avatar = "";
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onShown();
    }

    @Override
    public void onShown() {
        // The cast holds because the constructor stores a ProfileTheme in targetInfo before it
        // calls onShown().
        preview.setImageBitmap(BatteryIconRenderer.renderBatteryIcon(getContext(), (ProfileTheme) targetInfo));
    }
}
