/*
 * Lists the items delivered by ContactLoader as tappable text rows. Loading starts in the
 * constructor and ends in CityListLoadCallback, which fills both lists and refreshes, so the list
 * is empty until then. CityClickListener looks the tapped item up in cities by layout position, so
 * cities must match what is on screen.
 */
package app.widget.picker2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ContactLoader;

import com.welrovan.themefree.R;

import model.PhotoItem;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    public final ArrayList<PhotoItem> allCities = new ArrayList<>();
    public final ArrayList<PhotoItem> cities = new ArrayList<>();
    public final CityAdapterCallback callback;

    @Override
    public void onBindViewHolder(CityViewHolder cityViewHolder, int i) {
        PhotoItem item = this.cities.get(i);
        // A null or empty name shows the localized unknown text instead of a blank row.
        if (item.itemName == null || item.itemName.isEmpty()) {
            cityViewHolder.cityView.setTextCity(cityViewHolder.cityView.getContext().getString(R.string.unknown));
        } else {
            cityViewHolder.cityView.setTextCity(item.itemName);
        }
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CityViewHolder(new CityItemView(viewGroup.getContext()));
    }

    /**
     * The callback is only stored here. CityClickListener casts it to ContactsItemListener, so any
     * other implementation fails on the first tap.
     */
    public CityAdapter(Context context, CityAdapterCallback cityAdapterCallback) {
        this.callback = cityAdapterCallback;
        ContactLoader.loadApps(context, new CityListLoadCallback(this));
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    public interface CityAdapterCallback {
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;
        final CityAdapter adapter = CityAdapter.this;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.cityView = (CityItemView) itemView;
            this.cityView.setOnClickListener(new CityClickListener(this));
        }
    }


}
