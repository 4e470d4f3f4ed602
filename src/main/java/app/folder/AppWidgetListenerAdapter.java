/*
 * Ring listener for AppWidgetHostView2 that keeps a reference back to its owning widget card.
 */
package app.folder;

import app.widget5.AppWidgetHostView2;

public final class AppWidgetListenerAdapter implements AppWidgetHostView2.RingListener {
    public final AppWidgetCardView owner;

    public AppWidgetListenerAdapter(AppWidgetCardView owner) {
        this.owner = owner;
    }
}
