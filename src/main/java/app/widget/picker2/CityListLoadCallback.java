/*
 * Ends the asynchronous load that CityAdapter starts in its constructor.
 */
package app.widget.picker2;

import app.icons.ContactLoader;

import java.util.ArrayList;

// Appends the loaded items to both lists and refreshes the adapter.
public final class CityListLoadCallback implements ContactLoader.ContactLoadListener {
    public final CityAdapter adapter;

    public CityListLoadCallback(CityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAppsLoaded(ArrayList list) {
        CityAdapter adapter = this.adapter;
        adapter.allCities.addAll(list);
        adapter.cities.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
