/*
 * Handler callback for SearchPanel's background load: on a message it appends the shared results
 * list to both the adapter's full list and its shown list, then refreshes the view. Returning true
 * marks the message handled, so Handler's own handleMessage is not called.
 */
package app.drawer;

import android.os.Handler;
import android.os.Message;

import app.widget.picker2.SelectedCityAdapter;

import java.util.ArrayList;

public final class SearchResultsHandler implements Handler.Callback {
    public final SearchPanel panel;
    public final ArrayList results;

    @Override
    public final boolean handleMessage(Message it) {
        SelectedCityAdapter adapter = panel.resultsAdapter;
        adapter.items.addAll(results);
        adapter.selected.addAll(results);
        adapter.notifyDataSetChanged();
        return true;
    }

    public SearchResultsHandler(SearchPanel panel, ArrayList results) {
        super();
        this.panel = panel;
        this.results = results;
    }
}
