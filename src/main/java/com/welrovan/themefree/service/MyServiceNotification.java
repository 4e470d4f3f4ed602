/*
 * Keeps a per-package tally of active status-bar notifications, leaving out this app's own, and
 * reports changes through LocalBroadcaster. onCreate creates the list and registers the receiver,
 * so every other callback depends on it having run first. onListenerConnected rebuilds the list
 * from the active notifications, and each post or removal recounts the affected package in
 * updatePackageCount, which broadcasts action_data 3 when that package's tally changes. saveCounts
 * stores the list as JSON in shared preferences and broadcasts action_data 1. It runs when an
 * action_notification broadcast carries data_service 3 or 6, and on disconnect with an emptied
 * list.
 */
package com.welrovan.themefree.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import com.google.gson.Gson;

import model.PackageCount;

import localbroadcast.LocalBroadcaster;

public class MyServiceNotification extends NotificationListenerService {
    /**
     * One entry per package, shared by the listener callbacks and the receiver.
     */
    public ArrayList<PackageCount> notificationCounts;

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && !action.isEmpty()) {
                    if (action.equals("com.welrovan.themefree.action_notification")) {
                        // A missing extra yields -1, which falls to the default branch and does
                        // nothing.
                        int actionData = intent.getIntExtra("data_service", -1);
                        switch (actionData) {
                            case 3:
                            case 6:
                                saveCounts(notificationCounts);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String pkg = sbn.getPackageName();
        if (pkg != null) {
            // Both posting and removal recount the whole package from the active notifications, so
            // the handler never needs to know which notification changed.
            updatePackageCount(pkg);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        String pkg = sbn.getPackageName();
        if (pkg != null) {
            updatePackageCount(pkg);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Cleared first so entries from an earlier connection don't linger.
        notificationCounts.clear();
        try {
            StatusBarNotification[] notifications = getActiveNotifications();
            for (StatusBarNotification sbn : notifications) {
                String pkg = sbn.getPackageName();
                Notification notification = sbn.getNotification();
                // This app's own notifications are never counted.
                if (pkg != null && notification != null && !pkg.equals(getPackageName())) {
                    int id = notification.number;
                    boolean isAdd = true;
                    for (PackageCount item : notificationCounts) {
                        if (item.packageName.equals(pkg)) {
                            // For a package already listed, an unnumbered notification adds one
                            // and a numbered one raises the count to at least its number: numbers
                            // 0, 0, 5 give 1, then 2, then 5.
                            if (id == 0) {
                                item.count++;
                            }
                            if (item.count < id) {
                                item.count = id;
                            }
                            isAdd = false;
                            break;
                        }
                    }
                    // A new entry from an unnumbered notification starts at one.
                    if (id == 0) {
                        id = 1;
                    }
                    if (isAdd) {
                        notificationCounts.add(new PackageCount(pkg, id));
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sums unnumbered notifications of the package, while a numbered one raises the running count
     * to at least its number: numbers 0, 4, 0 give 1, max(1,4)=4, then 5.
     */
    public final void updatePackageCount(String packageName) {
        try {
            StatusBarNotification[] notifications = getActiveNotifications();
            boolean isAdd = true, isChange = true;
            int count = 0;
            for (StatusBarNotification sbn : notifications) {

                String pkg = sbn.getPackageName();
                Notification notification = sbn.getNotification();
                if (pkg == null || notification == null || pkg.equals(getPackageName())) {
                    continue;
                }
                if (pkg.equals(packageName)) {
                    // a notification without a number counts as one
                    if (notification.number == 0) {
                        count = count + 1;
                    } else {
                        count = Math.max(count, notification.number);
                    }
                }
            }

            for (PackageCount item : notificationCounts) {
                if (item.packageName.equals(packageName)) {
                    isAdd = false;
                    // isChange becomes false only when an existing entry already held this count;
                    // a package not yet listed always triggers a broadcast.
                    if (item.count != count) {
                        item.count = count;
                    } else {
                        isChange = false;
                    }
                    // The loop breaks right after the removal, so iteration never continues over
                    // the changed list.
                    if (item.count == 0) {
                        notificationCounts.remove(item);
                    }
                    break;
                }
            }
            if (isAdd) {
                notificationCounts.add(new PackageCount(packageName, count));
            }
            if (isChange) {
                Intent intent = new Intent("com.welrovan.themefree.change_notification");
                intent.putExtra("action_data", 3);
                // The new count travels as data_id_notification together with the package name.
                intent.putExtra("data_id_notification", count);
                intent.putExtra("data_pkg", packageName);
                LocalBroadcaster.getInstance(MyServiceNotification.this.getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before any listener callback touches it.
        notificationCounts = new ArrayList<>();
        // Unregistered in onDestroy before the service is torn down.
        LocalBroadcaster.getInstance(getApplicationContext()).registerReceiver(actionReceiver, new IntentFilter("com.welrovan.themefree.action_notification"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcaster.getInstance(getApplicationContext()).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Clearing before saving stores an empty JSON array and tells listeners through
        // action_data 1.
        notificationCounts.clear();
        saveCounts(notificationCounts);
    }

    public void saveCounts(ArrayList<PackageCount> items) {
        Intent intent = new Intent("com.welrovan.themefree.change_notification");
        intent.putExtra("action_data", 1);
        // With null items nothing is written, but the broadcast still goes out.
        if (items != null) {
            Gson jsonParser = new Gson();
            String json = jsonParser.toJson(items);
            // apply commits asynchronously; count_noti holds the Gson array of PackageCount
            // entries.
            getApplicationContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putString("count_noti", json)
                    .apply();
        }
        LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
