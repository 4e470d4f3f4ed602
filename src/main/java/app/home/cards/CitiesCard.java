/*
 * Settings card that lets the user reorder and rename the four cities of a clock widget.
 * CityDragListLayout holds the rows. Whenever the order changes, or bindItem renames the dragged
 * row, the listener copies the countries of the four rows into the widget's ClockTheme time-zone
 * slots in row order and calls clearState on the widget. setViewWidget must run before any
 * reorder, because the listener reads viewWidget.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import app.folder.WobbleCardView;
import app.model.ClockTheme;
import com.welrovan.themefree.R;

import country.Country;

@SuppressLint("ResourceType")
public class CitiesCard extends SummaryCard {
    public final CityDragListLayout citiesView;

    public CitiesCard(Context c) {
        super(c);
        heading.setText(R.string.cities);
        detail.setText(R.string.content_setting_clock_1);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Container
        citiesView = new CityDragListLayout(c);
        citiesView.setId(666);
        // The list is 49.5% of the width tall (534 px at 1080) and pinned to the card bottom; the
        // heading is then placed just above it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (49.5f * width / 100));
        int _15 = (int) (3.8f * width / 100);
        params.setMargins(_15, 0, _15, (int) (4.4f * width / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(citiesView, params);

        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(-2, -2);
        hlp.addRule(RelativeLayout.ABOVE, citiesView.getId());
        hlp.setMargins((int) (8.2f * width / 100), 0, 0, (int) (2.2f * width / 100));
        content.addView(heading, hlp);

        // Row order maps straight onto the slots: the first row becomes firstTimeZone, the second
        // secondTimeZone, and so on.
        citiesView.setViewFourCitiesResult(new CitiesOrderListener() {
            @Override
            public void onCitiesReordered(Country item1, Country item2, Country item3, Country item4) {
                ((ClockTheme) viewWidget.getApps()).firstTimeZone = item1;
                ((ClockTheme) viewWidget.getApps()).secondTimeZone = item2;
                ((ClockTheme) viewWidget.getApps()).thirdTimeZone = item3;
                ((ClockTheme) viewWidget.getApps()).fourthTimeZone = item4;
                viewWidget.clearState();
            }
        });
    }

    @Override
    public void bindItem(Country country) {
        // Renames the row being edited, then replays the current row order through the listener so
        // the new name reaches the ClockTheme. rows must hold at least four entries.
        citiesView.draggedItem.setNameCity(country);
        ((CitiesOrderListener) citiesView.resultListener).onCitiesReordered(citiesView.rows.get(0).getItemTimeShow(), citiesView.rows.get(1).getItemTimeShow(),
                citiesView.rows.get(2).getItemTimeShow(), citiesView.rows.get(3).getItemTimeShow());
    }

    @Override
    public void setViewWidget(WobbleCardView ww) {
        super.setViewWidget(ww);
        bind(R.drawable.clock_icon, ww.getApps().label, R.string.title_clock_1);
        // Loads the widget's existing time zones into the rows.
        citiesView.setCities(((ClockTheme) ww.getApps()));
    }

    /**
     * Hears the four cities in their new order, after a drag or a rename; outer is the card, for
     * the rows' name taps.
     */
    public abstract class CitiesOrderListener implements CityDragListLayout.CitiesResultListener {
        public final CitiesCard outer = CitiesCard.this;

        public abstract void onCitiesReordered(Country item1, Country item2, Country item3, Country item4);
    }
}
