/*
 * Live color-change callback for the wheel dialog; it only checks that its holder is non-null and
 * passes the color nowhere.
 */
package app.picker;

import com.flask.colorpicker.OnColorChangedListener;

import java.util.Objects;

public class ColorDialogSizeListener implements OnColorChangedListener {

	public final ColorAdapter.ColorViewHolder holder;

	@Override
	public void onColorChanged(int color) {
		Objects.requireNonNull(holder);
	}

	public ColorDialogSizeListener(ColorAdapter.ColorViewHolder viewHolder) { holder = viewHolder; }

}
