/*
 * An image button whose look depends on a bound item and on a default drawable chosen first. When
 * there is no item, or the add drawable was chosen, it shows that drawable. Otherwise it draws a
 * done label in the item's typeface. The background comes from the item's theme color when one is
 * set.
 */
package app.ui.toggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

public class StatusImageView extends AppCompatImageView {
    /**
     * Starts at 0, so setImageDefault should run before bind to give the image a real resource.
     */
    public int resDefault;

    public StatusImageView(Context context) {
        super(context, null);
    }

    public void bind(MyApp item) {
        String s;
        if (item == null) {
            setImageResource(resDefault);
            setBackgroundResource(R.drawable.sel_tv_done);
            return;
        }
        if (item.themeConfig != null && item.themeConfig.iconOther != null) {
            s = item.themeConfig.iconOther.color;
        } else {
            s = null;
        }
        if (resDefault == R.drawable.ic_add) {
            setImageResource(resDefault);
        } else {
            // A 150 by 64 bitmap with centre-aligned text drawn at x 75 and baseline 44, which
            // leaves 20 px under the baseline for descenders.
            Bitmap b = Bitmap.createBitmap(150, 64, Bitmap.Config.ARGB_8888);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.parseColor("#161717"));
            p.setTextSize(33);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTypeface(item.getTypeface(2));
            new Canvas(b).drawText(getContext().getString(com.welrovan.themefree.R.string.done), 75, 64 - 20, p);
            setImageBitmap(b);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // theme color must be a valid color string.
        if (s != null) {
            setBackground(IconHelper.createScreenRoundedDrawable(getContext(), Color.parseColor(s)));
        } else {
            setBackgroundResource(R.drawable.sel_tv_done);
        }
    }

    public void setImageDefault(int resDefault) {
        this.resDefault = resDefault;
        setImageResource(resDefault);
        setBackgroundResource(R.drawable.sel_tv_done);
    }
}
