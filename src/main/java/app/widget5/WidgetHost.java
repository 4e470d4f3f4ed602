/*
 * An AppWidgetHost that gives each widget it hosts an AppWidgetHostView2, so every hosted widget
 * gets that view's touch interception.
 */
package app.widget5;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class WidgetHost extends AppWidgetHost {
    public WidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    public AppWidgetHostView onCreateView(
            Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // Called by the framework for each widget view; the id and provider info are not used.
        return new AppWidgetHostView2(context);
    }
}
