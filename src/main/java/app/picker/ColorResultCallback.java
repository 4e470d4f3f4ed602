/*
 * Receives the loaded entries for a ColorAdapter2, adds them after any entries already present,
 * and redraws the whole list.
 */
package app.picker;

import callback.ResultCallback2;

import java.util.ArrayList;

public final class ColorResultCallback implements ResultCallback2 {
    public final ColorAdapter2 adapter;

    public ColorResultCallback(ColorAdapter2 colorAdapter) {
        this.adapter = colorAdapter;
    }

    @Override
    public void onResult(ArrayList result) {
        adapter.items.addAll(result);
        adapter.notifyDataSetChanged();
    }
}
