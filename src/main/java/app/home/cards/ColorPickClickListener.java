package app.home.cards;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.themefree.R;

import colordialog.ColorDialogBuilder;
import colordialog.ColorDialogBuilder.OkClickListener;
import dialogs.ColorOkListener;

/**
 * Opens a color dialog whose OK button passes the picked color to a ColorOkListener for this card.
 * Color changes before OK are ignored.
 */
public final class ColorPickClickListener implements View.OnClickListener {
    public final WidgetCard owner;

    public ColorPickClickListener(WidgetCard object) {
        owner = object;
    }

    @Override
    public final void onClick(View view) {
        WidgetCard observer = owner;
        Context context = observer.getContext();
        ColorDialogBuilder dialogBuilder = new ColorDialogBuilder(context);
        dialogBuilder.setTitle(observer.getContext().getString(R.string.choose_color));
        dialogBuilder.setPickerType(1);
        // Picker type 1 with density 12 sets up the color picker grid.
        dialogBuilder.picker.setDensity(12);
        dialogBuilder.picker.colorListeners.add(EmptyColorListener.instance);
        ColorOkListener okListener = new ColorOkListener(observer);
        AlertDialog.Builder builder = dialogBuilder.builder;
        builder.setPositiveButton("ok", new OkClickListener(dialogBuilder, okListener));
        builder.setNegativeButton("cancel", NoOpDialogListener.instance);
        dialogBuilder.create().show();
    }
}
