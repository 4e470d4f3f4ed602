/*
 * Groups AppWidgetProviderInfo entries under one AppInfo2. The list starts with the provider
 * passed in and, as a public ArrayList, can take more entries later.
 */
package widget.ui;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

import launcher.item.AppInfo2;

public class WidgetProviderGroup {
    public final AppInfo2 pageInfo;
    public final ArrayList<AppWidgetProviderInfo> providers;

    public WidgetProviderGroup(AppInfo2 appInfo, AppWidgetProviderInfo appWidgetProviderInfo) {
        this.pageInfo = appInfo;
        this.providers = new ArrayList<>();
        this.providers.add(appWidgetProviderInfo);
    }
}
