package app.notificationsettings;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;

import listeners.ColorOkListener;

/**
 * Opens a colour chooser dialog, and the chosen colour is passed to ColorOkListener when OK is
 * pressed.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final NotificationSettingView owner;

    public ColorClickListener(NotificationSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingView owner = this.owner;
        Context context = owner.getContext();
        e3.b_2 builder = new e3.b_2(context);
        builder.g(owner.getContext().getString(R.string.choose_color));
        builder.h(1);
        builder.c.setDensity(12);
        // Live selection changes are ignored, so nothing is saved until OK.
        EmptyColorListener listener = EmptyColorListener.INSTANCE;
        builder.c.t.add(listener);
        builder.f(owner.getContext().getString(R.string.ok_pre), new ColorOkListener(owner));
        // Cancel only dismisses the dialog, so the stored colour stays unchanged.
        builder.e(owner.getContext().getString(R.string.cancel), EmptyClickListener.INSTANCE);
        builder.a().show();
    }
}
