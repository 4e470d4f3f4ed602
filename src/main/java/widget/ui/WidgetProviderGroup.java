package widget.ui;

import android.appwidget.AppWidgetProviderInfo;

import java.util.ArrayList;

import app.model.WidgetAppInfo;

/**
 * Groups widget providers under one app entry; it always starts with the provider passed to the
 * constructor.
 */
public class WidgetProviderGroup {
    public final WidgetAppInfo pageInfo;
    public final ArrayList<AppWidgetProviderInfo> providers;

    public WidgetProviderGroup(WidgetAppInfo appInfo, AppWidgetProviderInfo appWidgetProviderInfo) {
        this.pageInfo = appInfo;
        this.providers = new ArrayList<>();
        this.providers.add(appWidgetProviderInfo);
    }
}
