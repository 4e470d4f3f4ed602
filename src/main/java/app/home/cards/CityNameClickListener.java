package app.home.cards;

import android.view.View;

import app.home.HomeScreenLayout;

/**
 * Click listener for the city NAME (the text area of a city row, not the
 * drag handle). Marks this row as the selected one and passes the owning
 * card to the page callback.
 */
public final class CityNameClickListener implements View.OnClickListener {

    public final CityRowView row;

    public CityNameClickListener(CityRowView row) {
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        CityRowView r = row;
        CityDragListLayout dragList = (CityDragListLayout) r.dragListener;
        // draggedItem is reused here to mark the selected row, so the card callback can tell which
        // city was tapped.
        dragList.draggedItem = r;
        // This assumes the drag list's result listener is a CitiesOrderListener. Any other
        // listener type will throw ClassCastException.
        CitiesCard card = ((CitiesCard.CitiesOrderListener) dragList.resultListener).outer;
        ((HomeScreenLayout.CardCallback) card.actionHandler).onCardSelected(card);
    }
}
