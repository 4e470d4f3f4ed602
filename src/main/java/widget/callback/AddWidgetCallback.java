package widget.callback;

/**
 * A widget preview sheet's link back to the screen that shows it (HomeScreenLayout's
 * AddWidgetHandler), read when the widget is added.
 */
public interface AddWidgetCallback {
}
