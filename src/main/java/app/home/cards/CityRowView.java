/*
 * Horizontal row with a one-line city label that takes the spare width and a fixed drag handle.
 * The handle's touch listener and the label's click listener both act on the CityDragListLayout
 * set as dragListener.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import country.Country;

/** One row in the city edit list: a city name and a drag handle. */
public class CityRowView extends LinearLayout {

    public interface DragListener {}

    public final TextM nameView;
    public Country city;
    /**
     * Both listeners cast this field to CityDragListLayout, so it must be set before the row is
     * touched.
     */
    public DragListener dragListener;

    @SuppressLint("WrongConstant")
    public CityRowView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;

        nameView = new TextM(context);
        nameView.setTextColor(Color.parseColor("#e6a651"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams nameParams = new LayoutParams(0, -1, 1f);
        nameParams.setMargins((int) (w * 4.4f / 100), 0, 0, 0);
        addView(nameView, nameParams);

        View dragHandle = new View(context);
        dragHandle.setBackgroundResource(R.drawable.ic_menu);
        // The handle is as wide as the list's row height, 12.4% of screen width, so it is square.
        LayoutParams handleParams = new LayoutParams((int) (w * 12.4f / 100), -1);
        handleParams.setMargins(0, 0, w / 100, 0);
        addView(dragHandle, handleParams);
        dragHandle.setOnTouchListener(new DragHandleTouchListener(this));
        nameView.setOnClickListener(new CityNameClickListener(this));
    }

    public Country getItemTimeShow() {
        // Null until setNameCity has been called.
        return city;
    }

    public void setActionDrag(DragListener listener) {
        dragListener = listener;
    }

    public void setNameCity(Country c) {
        // Keeps a new Country built from c rather than c itself; the label reads "shortName,
        // countryName".
        city = new Country(c);
        nameView.setText(c.shortName + ", " + c.countryName);
    }
}
