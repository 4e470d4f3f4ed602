/*
 * Lays out ten widget preview cards in a RelativeLayout, with full-width cards alternating with
 * rows of two small ones. Each card has a caption beneath it, and a 1-pixel divider sits under the
 * last caption. addPreview gives each card the id idOffset + 100 and its caption the id idOffset.
 * Later rows pass an earlier caption id as belowId, which chains the rows downward. Each card's
 * click goes to a PreviewClickListener keyed by its title resource, and that listener reads
 * clickListener, set through setPreviewClickResult.
 */
package app.widget.picker3;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import widget.ui.ItemListener;

public class PreviewListView extends RelativeLayout {
    public ItemListener clickListener;

    public PreviewListView(Context context) {
        super(context);
        // Countdown uses belowId -1, so it gets no BELOW rule and sits at the top; the rows then
        // follow caption ids 27, 28, 30, 31, 33 and 35.
        addPreview(27, R.drawable.im_preview_countdown, R.string.countdown, -1, false, false);
        addPreview(28, R.drawable.im_preview_analog_clock, R.string.analog_clock, 27, true, false);
        addPreview(29, R.drawable.im_preview_daycounter, R.string.day_counter, 27, true, true);
        addPreview(30, R.drawable.im_preview_calendar, R.string.calendar, 28, false, false);
        addPreview(31, R.drawable.im_preview_photo, R.string.photo, 30, true, false);
        addPreview(32, R.drawable.im_preview_pin, R.string.battery, 30, true, true);
        addPreview(33, R.drawable.im_preview_weather, R.string.weather, 31, false, false);
        addPreview(34, R.drawable.im_preview_clock, R.string.clock, 33, true, false);
        addPreview(35, R.drawable.im_preview_color_clock, R.string.color_clock, 33, true, true);
        addPreview(36, R.drawable.im_preview_contact, R.string.contacts, 35, false, false);
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#40333333"));
        LayoutParams params = new LayoutParams(-1, 1);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Margins are 24.5% left, 6% top and 6% right; at 1080 px that is 264, 64 and 64.
        params.setMargins((int) (width * 24.5f / 100), width * 6 / 100, width * 60 / 1000, 0);
        // Id 36 is the contacts caption, the last one added, so the divider ends the list.
        params.addRule(RelativeLayout.BELOW, 36);
        addView(view, params);
    }

    public final void addPreview(int idOffset, int imageRes, int titleRes, int belowId, boolean isSmall, boolean isLeft) {
        int margin;
        int width = getResources().getDisplayMetrics().widthPixels;

        CardView card = new CardView(getContext(), null);
        // Adding 100 keeps card ids (127 to 136) apart from caption ids (27 to 36), since captions
        // are used as belowId anchors.
        card.setId(idOffset + 100);
        card.setCardElevation(3.5f * width / 100);
        card.setRadius(5.0f * width / 90);

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType( ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageRes);
        card.addView(imageView, -1, -1);

        margin = (int) (6.1f * width / 100);
        int smallWidth = (int) (41.3f * width / 100);
        // At 1080 px the margin is 65, a small card is 446 and a wide card is 947; every card is
        // smallWidth tall.
        int w = isSmall ? smallWidth : (int) (87.7f * width / 100);
        LayoutParams cardParams = new LayoutParams(w, smallWidth);
        // isLeft true adds ALIGN_PARENT_END with a right margin; false leaves the card at the
        // start with a left margin.
        if (isLeft) {
            cardParams.addRule(ALIGN_PARENT_END);
            cardParams.setMargins(0, margin, margin, 0);
        } else {
            cardParams.setMargins(margin, margin, 0, 0);
        }

        if (belowId != -1) cardParams.addRule(RelativeLayout.BELOW, belowId);
        addView(card, cardParams);

        TextView label = new TextB(getContext());
        label.setId(idOffset);
        label.setText(titleRes);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f * width / 100);
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // The caption is 7% of width tall, and ALIGN_START and ALIGN_END stretch it to exactly the
        // card's width.
        LayoutParams textParams = new LayoutParams(-1, width * 7 / 100);
        textParams.addRule(RelativeLayout.BELOW, card.getId());
        textParams.addRule(ALIGN_START, card.getId());
        textParams.addRule(ALIGN_END, card.getId());
        textParams.setMargins(0, margin / 4, 0, 0);
        addView(label, textParams);

        // titleRes doubles as the action, so it must match a case in PreviewClickListener or the
        // tap does nothing.
        card.setOnClickListener(new PreviewClickListener(this, titleRes));
    }

    public void setPreviewClickResult(ItemListener listener) {
        clickListener = listener;
    }
}
