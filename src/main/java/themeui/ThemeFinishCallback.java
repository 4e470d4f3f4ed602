/*
 * ActionCallback on a theme activity: confirming finishes the activity at once, while cancelling
 * posts a c1_2 built from this callback to run after 300 ms.
 */
package themeui;

import android.os.Handler;

import androidx.appcompat.widget.c1_2;

import com.welrovan.themefree.theme.ActivityTheme;

import dialogs.ActionCallback;

public class ThemeFinishCallback implements ActionCallback {
    public final ActivityTheme activity;

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        new Handler().postDelayed(new c1_2(this), 300L);
    }

    public ThemeFinishCallback(ActivityTheme t) {
        this.activity = t;
    }
}
