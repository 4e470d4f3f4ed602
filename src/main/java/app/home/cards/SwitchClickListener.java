/*
 * Toggles the widget's showBackground flag on each tap and swaps the switch image to match. The
 * flag is stored in the model at once, and WidgetCard.save later calls updateBackground on the
 * widget.
 */
package app.home.cards;

import android.view.View;
import android.widget.ImageView;

import app.model.AppBackground;
import com.welrovan.themefree.R;

public final class SwitchClickListener implements View.OnClickListener {
    public final WidgetCard owner;

    public SwitchClickListener(WidgetCard object) {
        owner = object;
    }

    @Override
    public final void onClick(View view) {
        WidgetCard observer = owner;
        // XOR with true negates the flag: true becomes false and false becomes true.
        boolean showBackground = ((AppBackground) observer.viewWidget.getApps()).showBackground ^ true;
        ((AppBackground) observer.viewWidget.getApps()).showBackground = showBackground;
        int appBackground = showBackground ? R.drawable.switch_on : R.drawable.switch_off;
        ImageView imageView = observer.switchIcon;
        imageView.setImageResource(appBackground);
    }
}
