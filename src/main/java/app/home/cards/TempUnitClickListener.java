package app.home.cards;

import android.view.View;

import app.icons.AppPrefs;

/**
 * Click listener for the weather card's Celsius/Fahrenheit toggle.
 * Sets the animated-on-refresh flag, flips the prefs value, and refreshes.
 */
public final class TempUnitClickListener implements View.OnClickListener {

    public final WeatherCard card;

    public TempUnitClickListener(WeatherCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // This flag makes save() resume the pages when the overlay closes, so the new unit is
        // shown there.
        card.animatesOnRefresh = true;
        // The stored value is flipped by reading the current preference, not from the label's
        // text.
        boolean newValue = !AppPrefs.isTempValueEnabled(card.getContext());
        card.getContext().getSharedPreferences("sharedpreferences", 0)
                .edit()
                .putBoolean("temp_value", newValue)
                .apply();
        card.refresh();
    }
}
