// Stand-in for the QuadFlask colour picker's ColorPickerClickListener (not served here): the positive button's
// callback, given the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
