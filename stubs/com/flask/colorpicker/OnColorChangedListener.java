// Stand-in for the QuadFlask colour picker's OnColorChangedListener (com.github.QuadFlask:colorpicker is not
// served here): hears each colour the picker moves to.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
