/*
 * Hosts a notification settings view inside a bare RelativeLayout and routes the back key to it.
 * onCreate builds the view, stores it in the inherited permissionChecker field and gives it this
 * activity and the root layout. onBackPressed later casts that field back and relies on rootLayout
 * having been set there.
 */
package com.welrovan.themefree.ui.notification;

import android.os.Bundle;
import android.widget.RelativeLayout;

import app.notificationsettings.NotificationSettingView;

import com.welrovan.themefree.p019ui.ActivityRequestPer;

public class ActivityNotification extends ActivityRequestPer {
    @Override
    public void onBackPressed() {
        NotificationSettingView notificationSettingView = (NotificationSettingView) this.permissionChecker;
        boolean z10 = false;
        // The preview counts as open only while it is a child of the root layout; back then
        // dismisses it and the screen stays open.
        if (notificationSettingView.rootLayout.indexOfChild(notificationSettingView.preview) != -1) {
            notificationSettingView.preview.dismiss();
            z10 = true;
        }
        if (z10) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        NotificationSettingView notificationSettingView = new NotificationSettingView(this);
        // onBackPressed casts permissionChecker to NotificationSettingView, so it must hold this
        // view before any back press.
        this.permissionChecker = notificationSettingView;
        notificationSettingView.host = this;
        notificationSettingView.rootLayout = relativeLayout;
        relativeLayout.addView(notificationSettingView, -1, -1);
        setContentView(relativeLayout);
    }
}
