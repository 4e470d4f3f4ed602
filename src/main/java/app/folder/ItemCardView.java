/*
 * Shows a theme preview built by InnerView from the bound ThemeSettings. Pressing toggles the
 * view's loading state, and clearState updates the preview while the card is active. Elevation is
 * dropped for circular themes and for styles 13 and 14.
 */
package app.folder;

import android.content.Context;

import app.model.ThemeSettings;
import launcher.item.AppInfo;
import app.widget3.InnerView;

public class ItemCardView extends AddAdsCardView {
    public InnerView innerView;

    public ItemCardView(Context context) {
        super(context);
    }

    @Override
    public void clearState() {
        if (active) {
            innerView.updatePreview();
        }
    }

    @Override
    public void onPressChanged(boolean value) {
        active = value;
        // innerView exists only after setApps; press changes before binding would fail.
        innerView.setLoading(active);
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        ThemeSettings theme = (ThemeSettings) info;
        innerView = new InnerView(getContext());
        innerView.setPreview(icon, theme);
        adsContainer.addView(innerView, -1, -1);

        // Show card view elevation
        if (theme.circleEnabled || theme.style == 13 || theme.style == 14) {
            cardView.setCardElevation(0);
        } else {
            // This uses integer math, unlike ImageCardView: at 1080 px, 3 × 1080 / 100 gives 32
            // rather than 32.4.
            cardView.setCardElevation(3 * getResources().getDisplayMetrics().widthPixels / 100);
        }
    }

    @Override
    public void reset() {
        showAdsHint();
    }
}
