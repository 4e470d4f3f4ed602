/*
 * Click handler in which every mode (0, 1 and the default) ends by dismissing the dialog it holds,
 * so mode only chooses between branches that act the same.
 */
package settings.ui;

import android.app.Dialog;
import android.view.View;

import com.welrovan.themefree.theme.ActivityTheme;

public final class ThemedDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public ThemedDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                Dialog dialog = this.dialog;
                boolean sFirstLaunch = ActivityTheme.sFirstLaunch;
                dialog.dismiss();
        }
    }
}
