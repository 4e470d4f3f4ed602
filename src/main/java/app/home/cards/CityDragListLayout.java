/*
 * Rounded panel of four city rows stacked by translationY rather than by layout rules, so
 * reordering only changes each row's translation. A touch on a row's drag handle stores that row
 * and sets dragging. Move events then pick the slot under the finger and shift the list, and the
 * up event reports the four cities, in row order, to the CitiesCard listener.
 */
package app.home.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.icons.IconHelper;
import app.model.ClockTheme;

/**
 * 4-row city list with drag-to-reorder support.
 * Each row ({@link CityRowView}) shows a city name and a drag handle;
 * touching the handle and sliding repositions the rows.
 */
public class CityDragListLayout extends RelativeLayout implements CityRowView.DragListener {

    /**
     * Rows in display order; index i is placed at translationY (rowHeight + 1) * i.
     */
    public final ArrayList<CityRowView> rows;
    public CityRowView draggedItem;
    public boolean dragging;
    public CitiesResultListener resultListener;
    public final int rowHeight;

    public CityDragListLayout(Context context) {
        super(context);
        rows = new ArrayList<>();
        // Row height is 12.4% of screen width, e.g. 133 px on a 1080 px screen, and also serves as
        // the corner radius.
        float height = getResources().getDisplayMetrics().widthPixels * 12.4f / 100;
        setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#2c2c2e"), height));
        this.rowHeight = (int) height;

        int pos = 0;
        while (pos < 4) {
            CityRowView row = new CityRowView(context);
            row.setActionDrag(this);
            // The extra pixel per step leaves room for the 1 px dividers, which stay in place
            // while rows move.
            row.setTranslationY((rowHeight + 1) * pos);
            rows.add(row);
            addView(row, -1, rowHeight);
            if (pos < 3) {
                View divider = new View(getContext());
                divider.setTranslationY((pos + 1) * rowHeight);
                divider.setBackgroundColor(Color.parseColor("#444447"));
                LayoutParams lp = new LayoutParams(-1, 1);
                lp.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 4.5f / 100), 0, 0, 0);
                addView(divider, lp);
            }
            pos++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging) {
            int action = event.getAction();
            if (action == 1) {    // finger up — drag complete
                // The listener must be a CitiesCard.CitiesOrderListener, as this cast requires.
                dragging = false;
                ((CitiesCard.CitiesOrderListener) resultListener).onCitiesReordered(rows.get(0).getItemTimeShow(), rows.get(1).getItemTimeShow(), rows.get(2).getItemTimeShow(), rows.get(3).getItemTimeShow());
            } else if (action == 2) {    // finger moved — reorder if needed
                // The finger's y is mapped to one of four equal slices. A height of 536 gives
                // slices of 134, so y = 300 picks slot 2, and values past either edge are clamped
                // to 0..3.
                int targetIndex = (int) (event.getY() / (getHeight() / 4));
                if (targetIndex > 3) targetIndex = 3;
                int targetIndex2 = Math.max(targetIndex, 0);
                CityRowView row = rows.get(targetIndex2);
                if (row != draggedItem) {
                    // Removing and then inserting moves the dragged row into the slot and shifts
                    // the rows in between by one. All four rows are then re-animated to their slot
                    // positions.
                    rows.remove(draggedItem);
                    rows.add(targetIndex2, draggedItem);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).animate().translationY((rowHeight + 1) * i)
                                .setDuration(300).setInterpolator(new DecelerateInterpolator(1.3f)).start();
                    }
                }
            }
        }
        // Always consuming the event keeps move and up events coming to this view after the
        // handle's listener returns false.
        return true;
    }

    public void setCities(ClockTheme clockTheme) {
        rows.get(0).setNameCity(clockTheme.firstTimeZone);
        rows.get(1).setNameCity(clockTheme.secondTimeZone);
        rows.get(2).setNameCity(clockTheme.thirdTimeZone);
        rows.get(3).setNameCity(clockTheme.fourthTimeZone);
        // New city values clear any row left selected from an earlier drag or name click.
        if (draggedItem != null) draggedItem = null;
    }

    public interface CitiesResultListener {
    }

    public void setViewFourCitiesResult(CitiesResultListener listener) {
        resultListener = listener;
    }
}
