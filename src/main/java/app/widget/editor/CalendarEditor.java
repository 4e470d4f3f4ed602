/*
 * Edits a calendar widget's CalendarTheme through four tabs: background, today colour, other
 * colour and font. attach builds a working copy of the card's theme, while restore edits info
 * directly. Every change redraws a preview whose layout depends on the widget size. commit copies
 * the edited fields back onto the card's theme and reloads its image. If the background changes,
 * it starts a cleanup task on a new thread for the replaced background.
 */
package app.widget.editor;

import android.content.Context;
import android.graphics.Bitmap;

import app.calendar.CalendarEvent;
import app.calendar2.CalendarWidgetRenderer;
import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.icons.IconHelper;
import app.model.CalendarTheme;
import launcher.item.WidgetInfo;

import com.welrovan.themefree.R;

import model.NamedRef;

import java.util.ArrayList;

public class CalendarEditor extends BaseEditor {

    /**
     * Working theme written by the colour and font callbacks and read by refreshPreview. It is set
     * only by attach or restore.
     */
    public CalendarTheme calendarData;
    /**
     * Today's events, loaded on the first refreshPreview while the field is null and then reused
     * for every later redraw.
     */
    public ArrayList<CalendarEvent> eventList;
    public static final int DEFAULT_STYLE = 0;

    public CalendarEditor(Context context) {
        super(context);
        iconImage.setImageBitmap(IconHelper.renderDrawableToBitmap(context, 150));
        titleText.setText(R.string.calendar);
        editButton.setBackgroundResource(R.drawable.sel_add_widget_red);
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.today,
                R.string.other,
                R.string.font
        });
    }

    @Override
    public void commit() {
        super.commit();
        if (cardView != null) {
            CalendarTheme target = (CalendarTheme) info;
            // The old value is kept so a cleanup thread starts only when the committed background
            // really changed and the old value was non-empty.
            String oldBg = target.imageBackground;
            target.imageBackground = calendarData.imageBackground;
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(target.imageBackground)) {
                new Thread(new ImageCleanupTask(oldBg, 1)).start();
            }
            target.primaryColor = calendarData.primaryColor;
            target.secondaryColor = calendarData.secondaryColor;
            target.tertiaryColor = calendarData.tertiaryColor;
            target.todayColor = calendarData.todayColor;
            target.otherColor = calendarData.otherColor;
            target.font = calendarData.font;
            ((ImageCardView) cardView).loadImage();
        }
    }

    @Override
    public void onColorSelected(int color, NamedRef pack) {
        super.onColorSelected(color, pack);
        if (pack != null) {
            if (currentTab == R.string.bg_color) {
                String oldBg = calendarData.imageBackground;
                // Clears the previous background image before applying the new choice, deleting
                // the old file on a background thread unless the card still uses it.
                if (oldBg != null && !oldBg.isEmpty()) {
                    calendarData.imageBackground = "";
                    // After restore, calendarData is info and no commit step will compare
                    // backgrounds, so cleanup runs now. Otherwise it runs only if the card's saved
                    // background is not the replaced one, and a still-used image is left for
                    // commit.
                    if (calendarData == info || !oldBg.equals(((CalendarTheme) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(oldBg, 1)).start();
                    }
                }

                // A non-empty label is stored as the image background. An empty or null label
                // applies the owner's primary, secondary and tertiary colours instead.
                if (pack.label != null && !pack.label.isEmpty()) {
                    calendarData.imageBackground = pack.label;
                } else {
                    calendarData.primaryColor = pack.owner.primary;
                    calendarData.secondaryColor = pack.owner.secondary;
                    calendarData.tertiaryColor = pack.owner.tertiary;
                }
            } else if (currentTab == R.string.today) {
                // The today and other tabs take only the owner's primary colour. A pick on any
                // other tab changes nothing but still redraws.
                calendarData.todayColor = pack.owner.primary;
            } else if (currentTab == R.string.other) {
                calendarData.otherColor = pack.owner.primary;
            }
            refreshPreview();
        }
    }

    @Override
    public void setFontName(String fontId) {
        calendarData.font = fontId;
        refreshPreview();
    }

    @Override
    public void attach(WobbleCardView cardView) {
        this.cardView = cardView;
        info = (WidgetInfo) cardView.getApps();
        reset();
        calendarData = new CalendarTheme((CalendarTheme) cardView.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void restore(WidgetInfo w) {
        this.info = w;
        reset();
        // Here the working theme is the same object as info, so every edit changes info
        // immediately.
        calendarData = (CalendarTheme) info;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public final void refreshPreview() {
        if (eventList == null) eventList = CalendarWidgetRenderer.loadTodayEvents(getContext());
        int size = calendarData.getSize();
        Bitmap result;
        // The size selects the renderer: 4 draws the small layout, 8 the month layout, and any
        // other size the agenda layout, all from the same cached event list.
        if (size == 4) {
            result = CalendarWidgetRenderer.renderSmallWidget(getContext(), eventList, calendarData);
        } else if (size == 8) {
            result = CalendarWidgetRenderer.renderMonthWidget(getContext(), eventList, calendarData);
        } else {
            result = CalendarWidgetRenderer.renderAgendaWidget(getContext(), eventList, calendarData);
        }
        previewImage.setImageBitmap(result);
    }
}
