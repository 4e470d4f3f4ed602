/*
 * Builds a centred dialog panel in code, with a title, a message, a go-premium button and a cancel
 * button. Both buttons send their clicks through DelegatingClickListener back to onClick. The
 * constructor only stores the ad type and the listener, onCreate lays out views sized from the
 * screen width, and onClick either requests an ad from AdManager or just closes. The ad type picks
 * the message text.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ads.AdManager;

import app.home.ListenerAdapter;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import java.util.Objects;

@SuppressLint("ResourceType")
public class PremiumDialog extends BaseDialog {
    /**
     * May be null. A null listener makes the premium button behave like cancel.
     */
    public final PremiumListener listener;
    /**
     * 1 selects the ads message; any other value selects the alternative message.
     */
    public final int adsType;

    /**
     * Every click closes the dialog. Only the premium button with a listener set goes further: the
     * ad is shown, and the listener hears how it went. That path requires the listener to be a
     * ListenerAdapter.
     */
    public void onClick(View view) {
        // 123 is the id of the go-premium button
        if (listener != null && view.getId() == 123) {
            // Throws NullPointerException when the owner has no orgCallback, so the ad is never
            // requested and cancel() is not reached.
            Objects.requireNonNull(((ListenerAdapter) listener).owner.orgCallback);
            AdManager.getInstance().showAd(((ListenerAdapter) listener).owner.activity(), (ListenerAdapter) listener);
        }
        cancel();
    }

    public PremiumDialog(Context context, int adsType, PremiumListener listener) {
        super(context);
        this.listener = listener;
        this.adsType = adsType;
    }

    /**
     * Returns a new translucent black view that callers size to a one-pixel line. A new one is
     * needed each time, because a view can have only one parent.
     */
    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every size below is a fraction of this width. For a 1080 px screen the panel is 777 px
        // wide, padding is 43, fonts are about 46.4 and 35.6 px, and the buttons are 124 px high.
        int screenWidthPx = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // Multiplying before dividing keeps the 72 percent in integer math, since 72 / 100 alone
        // would be 0.
        rootLayout.addView(panel, (screenWidthPx * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout);

        int padding = screenWidthPx / 25;
        panel.setBackground(IconHelper.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextView titleView = new TextB(getContext());
        titleView.setTextColor(Color.BLACK);
        float dialogFontPx = 4.3f * screenWidthPx / 100.0f;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 43, the top margin is 57 (172 / 3, truncated) and the bottom margin is 7.
        titleLayoutParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        panel.addView(titleView, titleLayoutParams);
        titleView.setText(R.string.widget);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // TextView scrolls marquee text only while it is selected or focused, so this starts the
        // title scrolling.
        titleView.setSelected(true);

        TextView contentView = new TextM(getContext());
        int contentRes = this.adsType == 1 ? R.string.content_dialog_ads : R.string.content_dialog_ads_add;
        contentView.setText(contentRes);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(Color.BLACK);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        float contentTextPx = 3.3f * screenWidthPx / 100.0f;
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextPx);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        panel.addView(contentView, contentLayoutParams);

        panel.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextView upgradeButton = new TextB(getContext());
        // onClick checks for this id, so changing one without the other turns this into a plain
        // close button.
        upgradeButton.setId(123);
        upgradeButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.back_button));
        upgradeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        upgradeButton.setText(R.string.go_premium);
        upgradeButton.setOnClickListener(new DelegatingClickListener(this));
        upgradeButton.setGravity(Gravity.CENTER);
        int buttonHeight = (int) (screenWidthPx * 11.5f / 100.0f);
        panel.addView(upgradeButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);

        // Two one-pixel dividers in a row form a two-pixel line between the buttons.
        panel.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        panel.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        TextView cancelButton = new TextM(getContext());
        // 124 matches nothing in onClick, so this button only closes the dialog.
        cancelButton.setId(124);
        cancelButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.back_button));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogFontPx);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new DelegatingClickListener(this));
        cancelButton.setGravity(Gravity.CENTER);
        panel.addView(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
    }

    public interface PremiumListener {
    }
}
