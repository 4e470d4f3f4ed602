/*
 * Builds a widget card that can overlay a centred hint text on the card's content. The hint sits
 * on a dark translucent band. Subclasses put their content into adsContainer after calling
 * setApps. showAdsHint then adds the hint on top of whatever is already there.
 */
package app.folder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import launcher.item.AppInfo;

public class AddAdsCardView extends WobbleCardView {
    public final RelativeLayout adsContainer;
    public final TextM adsText;

    public AddAdsCardView(Context context) {
        super(context);

        adsContainer = new RelativeLayout(context);
        // Padding is 3% of the screen width in integer math; for example, 1080 px gives 3240 / 100
        // = 32 px.
        int padding = 3 * getResources().getDisplayMetrics().widthPixels / 100;

        adsText = new TextM(context);
        adsText.setTextColor(Color.WHITE);
        adsText.setBackgroundColor(Color.parseColor("#b0000000"));
        adsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 3 * getResources().getDisplayMetrics().widthPixels / 100);
        adsText.setGravity(Gravity.CENTER);
        adsText.setPadding(padding, padding, padding, padding);
        adsText.setText(R.string.content_dialog_ads_add);
    }

    public void showAdsHint() {
        // An index of -1 means the hint is not yet a child, so repeated calls never add it twice.
        // Adding a view that already has a parent throws.
        if (adsContainer.indexOfChild(adsText) == -1) {
            adsContainer.addView(adsText, -1, -1);
        }
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        // cardView is created in the superclass setApps, so the container can only be attached
        // after that call.
        cardView.addView(adsContainer, -1, -1);
    }
}
