/*
 * Single-method callback interface through which an editor passes a request code and a widget size
 * onward.
 */
package app.widget.editor;

/**
 * A widget editor's link back to the home screen: asks for an image to be picked with the given
 * request code and cropped for the given widget size (4, 8 or 16).
 */
public interface PopupListener {
    void onAddWidget(int requestCode, int size);
}
