/*
 * Builds a one-page widget panel for the analog clock. The header, icon and texts are filled in,
 * and the second card, the third card and the page indicator are hidden. A live clock preview goes
 * into the first card, drawn from a ThemeSettings with a fixed font and five colors that is also
 * kept as the panel's target. The preview is set loading here, redrawn each time the panel is
 * shown and taken out of loading on dismiss.
 */
package app.widget.clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.widget3.InnerView;
import app.model.ThemeSettings;
import widget.ui.WidgetPanelView;

@SuppressLint("WrongConstant")
public class AnalogClockWidget extends WidgetPanelView {
    public final InnerView clockView;

    public AnalogClockWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.analog_clock), R.drawable.sel_add_widget_org_red);
        appIcon.setImageResource(R.drawable.icon_app_launcher);
        bindTexts(new int[]{R.string.analog_clock}, new int[]{R.string.analog_clock_content});
        getCard(1).setVisibility(View.GONE);
        getCard(2).setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        ThemeSettings settings = new ThemeSettings(2, 2, context.getString(R.string.analog_clock));
        targetInfo = settings;
        settings.font = "SFProTextMedium.otf";
        settings.primaryColor = Color.parseColor("#d99ec9");
        settings.secondaryColor = 0xffffffff;
        settings.tertiaryColor = Color.parseColor("#f6f0c4");
        settings.textColor = 0xffffffff;
        settings.otherColor = Color.parseColor("#fc8884");

        clockView = new InnerView(context);
        clockView.setPreview(new ImageView(getContext()), settings);
        // Both -1 sizes are MATCH_PARENT, so the preview fills card 0.
        getCard(0).addView(clockView, -1, -1);
        clockView.setLoading(true);
    }

    @Override
    public void dismiss(boolean confirm) {
        super.dismiss(confirm);
        clockView.setLoading(false);
    }

    @Override
    public void onShown() {
        clockView.updatePreview();
    }
}
