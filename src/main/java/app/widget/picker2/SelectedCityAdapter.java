/*
 * Lists Country entries from the selected list as CityItemView rows. Row count and labels come
 * only from selected. A tap goes to SelectedCityClickListener, which reads selected by layout
 * position, so the list must match the rows on screen.
 */
package app.widget.picker2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import country.Country;

import java.util.ArrayList;

public class SelectedCityAdapter extends RecyclerView.Adapter<SelectedCityAdapter.SelectedCityViewHolder> {
    public final ArrayList<Country> selected = new ArrayList<>();
    public final ArrayList<Country> items = new ArrayList<>();
    public final SelectedCityAdapterCallback callback;

    @Override
    public void onBindViewHolder(SelectedCityViewHolder selectedCityViewHolder, int i) {
        Country country = this.selected.get(i);
        // The label joins shortName and countryName with a comma and a space. A null field prints
        // as the word null.
        selectedCityViewHolder.cityView.setTextCity(country.shortName + ", " + country.countryName);
    }

    @NonNull
    @Override
    public SelectedCityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelectedCityViewHolder(new CityItemView(viewGroup.getContext()));
    }

    /**
     * The callback is only stored here. SelectedCityClickListener casts it to
     * SearchAdapterListener, so callers must pass that type.
     */
    public SelectedCityAdapter(SelectedCityAdapterCallback selectedCityAdapterCallback) {
        this.callback = selectedCityAdapterCallback;
    }

    @Override
    public int getItemCount() {
        return this.selected.size();
    }

    public interface SelectedCityAdapterCallback {
    }


    public class SelectedCityViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;
        final SelectedCityAdapter adapter = SelectedCityAdapter.this;

        public SelectedCityViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cityView = (CityItemView) itemView;
            this.cityView.setOnClickListener(new SelectedCityClickListener(this));
        }
    }


}
