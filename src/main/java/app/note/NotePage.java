/*
 * Builds the calendar widget's preview sheet: three cards each hold an ImageView, and onShown()
 * redraws all three from one fixed white CalendarTheme and today's events. The constructor stores
 * the theme as targetInfo before the images exist, then calls onShown() once. Each later onShown()
 * reuses the cached events and only renders the bitmaps again.
 */
package app.note;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.calendar.CalendarEvent;
import app.calendar2.CalendarWidgetRenderer;
import app.icons.IconHelper;
import app.model.CalendarTheme;
import widget.ui.WidgetPanelView;

/**
 * Preview sheet of the calendar widget: today's date and events as the small widget, the month
 * grid and the agenda list.
 */
public class NotePage extends WidgetPanelView {
    public final ImageView smallImage;
    public final ImageView monthImage;
    public final ImageView agendaImage;
    /**
     * Null until the first onShown(); after that it is never reloaded.
     */
    public ArrayList<CalendarEvent> events;

    public NotePage(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.calendar), R.drawable.sel_add_widget_red);
        appIcon.setImageBitmap(IconHelper.renderDrawableToBitmap(context, 150));
        bindTexts(new int[]{R.string.calendar}, null);
        // White, with today in red and the other days in grey.
        CalendarTheme theme = new CalendarTheme(2, 2, context.getString(R.string.calendar));
        targetInfo = theme;
        theme.font = "SFProTextMedium.otf";
        theme.primaryColor = Color.WHITE;
        theme.secondaryColor = -1;
        theme.tertiaryColor = -1;
        theme.todayColor = Color.parseColor("#fc3d39");
        theme.otherColor = Color.parseColor("#8e8e93");
        // Cards 0, 1 and 2 take the small, month and agenda previews, in that order, and must
        // exist before onShown() runs.
        smallImage = addImage(0);
        monthImage = addImage(1);
        agendaImage = addImage(2);
        onShown();
    }

    /**
     * Adds an image that fills the given card (-1, -1 is MATCH_PARENT for both sides) and crops
     * its bitmap to fill it.
     */
    public final ImageView addImage(int card) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(card).addView(image, -1, -1);
        return image;
    }

    @Override
    public void onShown() {
        // Today's events are read once and shared by the three previews.
        if (events == null) {
            // A RuntimeException from the read leaves an empty list, so the previews still draw,
            // with no events, and the read is not tried again.
            try {
                events = CalendarWidgetRenderer.loadTodayEvents(getContext());
            } catch (RuntimeException e) {
                events = new ArrayList<>();
            }
        }
        // The cast holds because the constructor stores a CalendarTheme in targetInfo before its
        // first call.
        CalendarTheme theme = (CalendarTheme) targetInfo;
        smallImage.setImageBitmap(CalendarWidgetRenderer.renderSmallWidget(getContext(), events, theme));
        monthImage.setImageBitmap(CalendarWidgetRenderer.renderMonthWidget(getContext(), events, theme));
        agendaImage.setImageBitmap(CalendarWidgetRenderer.renderAgendaWidget(getContext(), events, theme));
    }
}
