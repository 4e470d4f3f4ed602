/*
 * Builds the preview screen's whole layout in code as a vertical column on white. The bundled
 * preview picture takes all the height left over, then come the app name and a continue button of
 * fixed height. Every size is a share of the screen width, so the layout scales with the device.
 */
package app.preview;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.ui.splash.ActivityPreview;

import java.io.InputStream;

import dialogs.ClickDispatcher;

/**
 * Content of ActivityPreview: a preview of the bundled theme, the app name and a continue
 * button that goes on through an interstitial (ClickDispatcher kind 2).
 */
public class PreviewHolder extends LinearLayout {
    public final ActivityPreview activity;
    public final ImageView previewImage;
    public final TextM continueButton;

    public PreviewHolder(ActivityPreview activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The padding is a twentieth of the width, doubled at the top: on a 1080 px screen that is
        // 54 px at the sides and bottom and 108 px above.
        int padding = width / 20;
        setPadding(padding, padding * 2, padding, padding);

        previewImage = new ImageView(activity);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // try-with-resources closes the asset stream. A missing or unreadable asset leaves the
        // image empty instead of failing the screen.
        try (InputStream in = activity.getAssets().open("theme/im_preview_1.jpg")) {
            previewImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception ignored) {
        }
        // A height of 0 with weight 1 lets the image take whatever height the title and button
        // leave.
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        TextB title = new TextB(activity);
        title.setText(R.string.app_name);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // Text sizes are in pixels, from the width: 6% gives 64.8 px on a 1080 px screen, and the
        // button's 4.2% gives 45.36 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100f);
        title.setPadding(0, padding, 0, padding);
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        continueButton = new TextM(activity);
        continueButton.setText(R.string.get_started);
        continueButton.setTextColor(Color.WHITE);
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4.2f / 100f);
        continueButton.setBackgroundResource(R.drawable.sel_tv_apply);
        continueButton.setOnClickListener(new ClickDispatcher(this));
        // The button is 13% of the width tall, in integer division: 1080 * 13 / 100 = 140 px.
        addView(continueButton, LayoutParams.MATCH_PARENT, width * 13 / 100);
    }
}
