/*
 * Backs an app list with two lists. allApps holds every app and shownApps the ones on screen;
 * filter rebuilds shownApps, and the count, binding and clicks all read it. Each row is an
 * AppItemView in an AppViewHolder, whose click listener looks up its app in shownApps by layout
 * position, so a click follows the filtered order.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import launcher.item.AppInfo2;
import app.ui.toggle.AppItemView;

import com.welrovan.themefree.rm.MyApp;

import java.text.Normalizer;
import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final ArrayList<AppInfo2> allApps;
	public final ArrayList<AppInfo2> shownApps;
	public final AppSelectListener listener;

	public AppListAdapter(ArrayList<AppInfo2> apps, AppListAdapter.AppSelectListener listener) {
		this.allApps = apps;
		// A separate copy, so clearing it in filter leaves allApps, which is the caller's own
		// list, untouched.
		this.shownApps = new ArrayList<>(apps);
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return this.shownApps.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses view type 1, which onBindViewHolder checks before casting to
		// AppViewHolder.
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder.getItemViewType() == 1) {
			((AppListAdapter.AppViewHolder) holder).appView.setApp(this.shownApps.get(position));
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppListAdapter.AppViewHolder(new AppItemView(parent.getContext()));
	}

	public void filter(String query) {

		shownApps.clear();
		// An empty query restores every app in allApps' order; a null query throws here.
		if (query.isEmpty()) {
			shownApps.addAll(this.allApps);
		} else {
			for (AppInfo2 app: allApps){
				// Labels with diacritics stripped, so that e.g. "e" also matches "é"
				String label = Normalizer.normalize(app.label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
				String label2 = null;
				if (app.altLabel != null){
					label2 = Normalizer.normalize(app.altLabel, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
				}
				// Matches if the lowercased query occurs in the raw or mark-stripped label or
				// alternate label. The query itself is not stripped, so "café" matches only
				// through the raw labels.
				if (app.label.toLowerCase().contains(query.toLowerCase())
						|| (app.altLabel != null && app.altLabel.toLowerCase().contains(query.toLowerCase()))
						|| label.toLowerCase().contains(query.toLowerCase())
					    || (label2 != null && label2.toLowerCase().contains(query.toLowerCase()))){
					shownApps.add(app);
				}
			}
		}
		notifyDataSetChanged();
	}

	public interface AppSelectListener {
	}

	public class AppViewHolder extends RecyclerView.ViewHolder {

		public final AppItemView appView;
		// Outer adapter, read by the click listener
		public final AppListAdapter adapter = AppListAdapter.this;

		public AppViewHolder(View view) {
			super(view);
			this.appView = (AppItemView) view;
			// Requires the application object to be a MyApp, otherwise the cast throws.
			this.appView.label.init((MyApp) this.appView.getContext().getApplicationContext());
			view.setOnClickListener(new AppClickListener(this));
		}

	}
}
