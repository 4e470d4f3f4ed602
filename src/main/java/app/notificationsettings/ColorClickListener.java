/*
 * Opens a color wheel dialog when the page's color row is clicked. Colors touched while dragging
 * the wheel are ignored. Only the positive button acts: it hands the selected color to a
 * ColorOkListener tied to the owning page. The negative button uses the shared no-op listener.
 */
package app.notificationsettings;

import android.content.Context;
import android.view.View;

import com.flask.colorpicker.ColorPickerView.WHEEL_TYPE;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welrovan.themefree.R;

import app.theme.ui.ColorOkListener;

public final class ColorClickListener implements View.OnClickListener {
    public final NotificationSettingView owner;

    public ColorClickListener(NotificationSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingView owner = this.owner;
        Context context = owner.getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle(owner.getContext().getString(R.string.choose_color));
        builder.wheelType(WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Because of this no-op selection listener, nothing is applied until the positive button
        // is pressed.
        EmptyColorListener listener = EmptyColorListener.INSTANCE;
        builder.setOnColorSelectedListener(listener);
        builder.setPositiveButton(owner.getContext().getString(R.string.ok_pre), new ColorOkListener(owner)::onClick);
        builder.setNegativeButton(owner.getContext().getString(R.string.cancel), EmptyClickListener.INSTANCE);
        builder.build().show();
    }
}
