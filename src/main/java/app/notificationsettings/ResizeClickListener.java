/*
 * Opens the size panel as a bottom sheet, but only when accessibility is enabled and the
 * notification feature is on. Without accessibility the click does nothing; with the feature off,
 * a toast asks the user to enable it.
 */
package app.notificationsettings;

import android.view.View;
import android.widget.RelativeLayout;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import app.theme.ColorPickerView;

import com.welrovan.themefree.R;

public final class ResizeClickListener implements View.OnClickListener {
    public final NotificationSettingView owner;

    public ResizeClickListener(NotificationSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NotificationSettingView owner = this.owner;
        if (owner.accessibilityEnabled) {
            if (!AppPrefs.isNotificationEnabled(owner.getContext())) {
                IconHelper.showToast(owner.getContext(), R.string.please_ena_notification);
            } else {
                ColorPickerView preview = owner.preview;
                RelativeLayout root = owner.rootLayout;
                // The panel is given its hosting layout before it is added.
                preview.container = root;
                // The panel is added only once, filling width and height (-1 is MATCH_PARENT), so
                // later clicks reuse the attached view.
                if (root.indexOfChild(preview) == -1) {
                    root.addView(preview, -1, -1);
                }
                // Slide the panel in from below its own height (or the screen width if not measured yet)
                int height = preview.sheet.getHeight();
                // For example, an unmeasured sheet on a 1080 px wide screen starts 1080 px down.
                int startOffset = height < 1 ? preview.getResources().getDisplayMetrics().widthPixels : height;
                preview.sheet.setTranslationY(startOffset);
                // The overlay fade-in and the sheet slide both last 300 ms, so they finish
                // together.
                preview.overlay.animate().alpha(1.0F).setDuration(300L).start();
                preview.sheet.animate().translationY(0.0F).setDuration(300L).start();
            }
        }
    }
}
