/*
 * Builds a theme list row in code: an elevated card holding a full-width image, then a single-line
 * title, then a footer. The footer holds a subtitle and a square premium icon. All sizes scale
 * with screen width or the mar_item_theme dimension. The views are exposed as final fields so an
 * adapter can fill them.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextL;
import com.welrovan.themefree.custom.TextM;

@SuppressLint("WrongConstant")
public class ThemeListItemView extends LinearLayout {

    public final ImageView image;
    public final TextM titleText;
    public final TextL subtitleText;
    public final ImageView premiumIcon;

    @SuppressLint("ResourceType")
    public ThemeListItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Most margins below are multiples of this dimension. Integer math truncates, so dimen 9
        // makes dimen*3/2 equal 13.
        int dimen = (int) getResources().getDimension(R.dimen.mar_item_theme);

        CardView cardView = new CardView(context, null);
        cardView.setCardElevation(1.1f * screenWidth / 100f);
        cardView.setRadius(2.5f * screenWidth / 100f);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The top margin is twice the other margins, which doubles the gap above each card.
        cardParams.setMargins(dimen, dimen * 2, dimen, dimen);
        addView(cardView, cardParams);

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(inner, -1, -2);

        image = new ImageView(context);
        // With a width of -1 and a height of -2, adjusting view bounds lets the image height
        // follow the bitmap's aspect ratio.
        image.setAdjustViewBounds(true);
        inner.addView(image, new LinearLayout.LayoutParams(-1, -2));

        titleText = new TextM(context);
        // Fixed ids 98 and 99 distinguish the title and subtitle from other views in the row.
        titleText.setId(98);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.9f * screenWidth / 100f);
        titleText.setSingleLine();
        // A color value of -16777216 is 0xFF000000, which is opaque black.
        titleText.setTextColor(-16777216);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins(dimen * 3 / 2, dimen, dimen, 0);
        inner.addView(titleText, titleParams);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(-1, -2);
        footerParams.setMargins(0, 0, 0, dimen);
        inner.addView(footer, footerParams);

        subtitleText = new TextL(context);
        subtitleText.setId(99);
        subtitleText.setTextColor(Color.parseColor("#B2B8C6"));
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100f);
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the subtitle all footer width left over after the icon.
        // Long text is ellipsized at the end instead of pushing the icon out.
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(0, -2, 1f);
        subtitleParams.setMargins(dimen * 3 / 2, 0, 0, 0);
        footer.addView(subtitleText, subtitleParams);

        premiumIcon = new ImageView(context);
        // The icon is 6% of screen width: 1080 px gives 64 px square.
        int iconSize = screenWidth * 6 / 100;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(dimen, 0, dimen * 3 / 2, 0);
        footer.addView(premiumIcon, iconParams);
    }

    /**
     * Returns the footer icon. This class sets no image on it, so callers supply one.
     */
    public ImageView getImPremium() {
        return premiumIcon;
    }
}
