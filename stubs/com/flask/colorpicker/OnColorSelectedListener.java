// Stand-in for the QuadFlask colour picker's OnColorSelectedListener (not served here): hears a colour the
// user taps.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
