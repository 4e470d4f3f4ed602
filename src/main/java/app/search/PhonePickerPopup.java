/*
 * Layout holding one dark, rounded card sized from the screen width. The card starts collapsed and
 * transparent, and a click anywhere on the layout goes to CardDismissListener, which animates the
 * card away.
 */
package app.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

@SuppressLint("WrongConstant")
public class PhonePickerPopup extends RelativeLayout {
    public ResultCallback resultCallback;
    public final CardView cardView;

    public PhonePickerPopup(Context context) {
        super(context);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // The inset, corner radius and elevation all scale with screen width; for example, a 1080
        // px display gives 1080 * 63 / 1800 = 37 px after integer division.
        int inset = (displayWidth * 63) / 1800;
        cardView = new CardView(context, null);
        cardView.setCardBackgroundColor(Color.parseColor("#474747"));
        float elevation = inset;
        cardView.setRadius(elevation);
        cardView.setCardElevation(elevation);
        cardView.setScaleX(0.0f);
        cardView.setScaleY(0.0f);
        cardView.setAlpha(0.0f);
        // The card is 66.7% of the display width, which is 720 px on a 1080 px screen; -2 is
        // WRAP_CONTENT, so the height follows the content.
        LayoutParams cardParams = new LayoutParams((int) ((displayWidth * 66.7f) / 100.0f), -2);
        cardParams.setMargins(inset, inset, inset, inset);
        addView(cardView, cardParams);
        setOnClickListener(new CardDismissListener(this));
    }

    public void setShowPhoneResult(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public interface ResultCallback {
    }
}
