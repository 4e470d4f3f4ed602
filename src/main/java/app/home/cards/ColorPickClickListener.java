/*
 * Opens a color-wheel dialog for the owning widget card when tapped; only the OK button acts on
 * the chosen color.
 */
package app.home.cards;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;

import com.flask.colorpicker.ColorPickerView.WHEEL_TYPE;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.theme.ui.ColorOkListener;

public final class ColorPickClickListener implements View.OnClickListener {
    public final WidgetCard owner;

    public ColorPickClickListener(WidgetCard object) {
        owner = object;
    }

    @Override
    public final void onClick(View view) {
        WidgetCard observer = owner;
        Context context = observer.getContext();
        ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(context);
        dialogBuilder.setTitle(observer.getContext().getString(R.string.choose_color));
        dialogBuilder.wheelType(WHEEL_TYPE.FLOWER);
        dialogBuilder.density(12);
        // Live color changes while the user drags are ignored.
        dialogBuilder.setOnColorChangedListener(EmptyColorListener.instance);
        ColorOkListener okListener = new ColorOkListener(observer);
        // The OK press goes to a ColorOkListener built with this card; the cancel button takes no
        // action.
        dialogBuilder.setPositiveButton("ok", okListener::onClick);
        dialogBuilder.setNegativeButton("cancel", NoOpDialogListener.instance);
        dialogBuilder.build().show();
    }
}
