/*
 * Shows an app icon preview: a light grey rounded card with the masked icon and a single-line
 * name. The sizes are derived from screen width. loadImage fills the icon through Glide.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.mask.AssetMaskTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import launcher.item.AppInfo2;

@SuppressLint("WrongConstant")
public class ThemePreviewView extends LinearLayout {

    public final ImageView icon;
    public final TextM nameText;

    // preview item
    public ThemePreviewView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 50;
        // With a 1080 px screen, the icon is 196 px and the card is 196*3/2 = 294 px square.
        int iconSize = (int) (screenWidth / 5.5f);

        CardView cardView = new CardView(context, null);
        cardView.setCardBackgroundColor(Color.parseColor("#f7f7f7"));
        cardView.setRadius(3f * screenWidth / 100f);
        cardView.setCardElevation(screenWidth / 100f);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                iconSize * 3 / 2, iconSize * 3 / 2);
        cardParams.setMargins(padding, padding, padding, padding);
        addView(cardView, cardParams);

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setGravity(Gravity.CENTER);
        cardView.addView(inner, -1, -1);

        icon = new ImageView(context);
        // Padding inside the icon view shrinks the drawn image within the iconSize square.
        icon.setPadding(padding, padding, padding, padding);
        inner.addView(icon, iconSize, iconSize);

        nameText = new TextM(context);
        nameText.setTextColor(-16777216);
        nameText.setSingleLine();
        nameText.setPadding(padding, 0, padding, 0);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * screenWidth / 100f);
        inner.addView(nameText, -2, -2);
    }

    /**
     * Loads appInfo.icon and masks it with the asset mask named by maskId. Disabling the memory
     * and disk caches means each call decodes and masks again, so a result cached for one mask is
     * never reused for another. If building the request throws IllegalArgumentException, the null
     * icon is shown instead.
     */
    public final void loadImage(AppInfo2 appInfo, String maskId) {
        try {
            Glide.with(getContext())
                    .load(appInfo.icon)
                    .transform(new AssetMaskTransformation(getContext(), maskId))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(icon);
        } catch (IllegalArgumentException e) {
            icon.setImageResource(R.drawable.icon_null);
        }
    }
}
