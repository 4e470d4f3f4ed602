/*
 * Widget panel view with its settings button hidden, whose dialog action binds a widget instead of
 * opening a dialog. showWidgetDialog takes host as HomeScreenLayout.WidgetPanelCallback, closes
 * the screen's detail popup and widget picker, and records targetInfo as the screen's pending
 * item. It then allocates a widget id from the activity's AppWidgetHost and binds it to
 * providerInfo's provider, asking the user through the system bind screen when direct binding is
 * not allowed. providerInfo must be set before the call.
 */
package app.widget2;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.themefree.HomeActivity;

import app.home.HomeScreenLayout;
import launcher.item.WidgetInfo;
import widget.ui.WidgetPanelView;
import app.model.AppBackground;

public class WidgetBinder extends WidgetPanelView {

    public AppWidgetProviderInfo providerInfo;

    @Override
    public void showWidgetDialog() {
        Object j1 = host;
        WidgetInfo targetInfo = this.targetInfo;
        AppWidgetProviderInfo appWidgetProviderInfo = this.providerInfo;
        HomeScreenLayout.WidgetPanelCallback that = (HomeScreenLayout.WidgetPanelCallback) j1;
            that.screen.detailPopup.dismiss(true);
            that.screen.widgetPicker.close();
            // targetInfo must be an AppBackground at runtime, or this cast throws
            // ClassCastException.
            that.screen.pendingItem = (AppBackground) targetInfo;

        HomeActivity.HomeBridgeImpl orgCallback = (HomeActivity.HomeBridgeImpl) that.screen.orgCallback;
        AppWidgetHost appWidgetHost = orgCallback.activity.appWidgetHost;
        // With no AppWidgetHost, the popup and picker are already closed and the pending item
        // stored, but no id is allocated and nothing is bound.
        if (appWidgetHost != null) {
            int allocateAppWidgetId = appWidgetHost.allocateAppWidgetId();
            // without bind permission the user is asked to allow the widget
            if (!orgCallback.activity.appWidgetManager.bindAppWidgetIdIfAllowed(allocateAppWidgetId, appWidgetProviderInfo.provider)) {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                // The keys "appWidgetId", "appWidgetProvider" and "appWidgetProviderProfile" are
                // the AppWidgetManager extra names the system bind screen reads; its answer
                // arrives in the activity's onActivityResult under request code 50.
                intent.putExtra("appWidgetId", allocateAppWidgetId);
                intent.putExtra("appWidgetProvider", appWidgetProviderInfo.provider);
                intent.putExtra("appWidgetProviderProfile", appWidgetProviderInfo.getProfile());
                orgCallback.activity.startActivityForResult(intent, 50);
            } else {
                // Binding succeeded at once, so the bound info is read back for the new id and
                // passed to configureWidget.
                AppWidgetProviderInfo widgetInfo = orgCallback.activity.appWidgetManager.getAppWidgetInfo(allocateAppWidgetId);
                orgCallback.activity.configureWidget(orgCallback.activity, allocateAppWidgetId, widgetInfo);
            }
        }
    }

    public WidgetBinder(Context context) {
        super(context);
        settingsButton.setVisibility(View.GONE);
    }
}
