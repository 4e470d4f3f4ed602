/*
 * Runnable that rebuilds the panel's widget list from AppWidgetProviderInfo objects, making one
 * WidgetProviderGroup per package labelled from the host's app list. Providers whose package
 * matches no app in getArrAllApp() are dropped. When grouping ends, it puts a null entry at the
 * front and signals the handler.
 */
package app.widget.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;

import app.home.HomeScreenLayout;
import launcher.item.AppInfo2;
import widget.ui.WidgetProviderGroup;

import java.util.Iterator;
import java.util.List;

public final class WidgetLoaderTask implements Runnable {
    public final WidgetPickerPanel panel;
    public final List widgets;
    public final HomeScreenLayout host;
    public final Handler handler;

    public WidgetLoaderTask(WidgetPickerPanel widgetPickerPanel, List list, HomeScreenLayout homeScreenLayout, Handler handler) {
        this.panel = widgetPickerPanel;
        this.widgets = list;
        this.host = homeScreenLayout;
        this.handler = handler;
    }

    @Override
    public final void run() {
        WidgetPickerPanel widgetPickerPanel = this.panel;
        List list = this.widgets;
        HomeScreenLayout homeScreenLayout = this.host;
        Handler handler = this.handler;
        // Starting from an empty list lets the task rerun without duplicating groups.
        widgetPickerPanel.widgets.clear();
        Iterator it = list.iterator();
        // Groups providers by package; a provider whose package has no group yet starts a new one
        while (true) {
            // Reset for each provider; set to 1 only when no existing group has its package.
            char notFound = 0;
            if (!it.hasNext()) {
                break;
            }
            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) it.next();
            Iterator<WidgetProviderGroup> it2 = widgetPickerPanel.widgets.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    notFound = 1;
                    break;
                }
                WidgetProviderGroup next = it2.next();
                if (next.pageInfo.packageName.equals(appWidgetProviderInfo.provider.getPackageName())) {
                    next.providers.add(appWidgetProviderInfo);
                    break;
                }
            }
            // Example: providers from packages p, q, p yield group p built from the first, then
            // the second p is added to it, then group q; after the insert below the list reads
            // null, p, q.
            if (notFound != 0) {
                Iterator<AppInfo2> it3 = homeScreenLayout.getArrAllApp().iterator();
                while (it3.hasNext()) {
                    AppInfo2 next2 = it3.next();
                    if (next2.packageName.equals(appWidgetProviderInfo.provider.getPackageName())) {
                        widgetPickerPanel.widgets.add(new WidgetProviderGroup(next2, appWidgetProviderInfo));
                        break;
                    }
                }
            }
        }
        // The null at index 0 is a placeholder row, and the search filter in WidgetPickerPanel
        // skips null groups.
        widgetPickerPanel.widgets.add(0, null);
        // Empty message with code 1; AdapterRefreshHandler ignores the code.
        handler.sendEmptyMessage(1);
    }
}
