/*
 * On every text change, refilters each result section of the host SearchView against the typed
 * text, then swaps the search icon. The suggested-app strip and the apps section use the same
 * test: the query matches when it appears, ignoring case, in an app's label, its alternate label,
 * or their accent-stripped forms. The strip fills its fixed item views and blanks the rest, while
 * the apps section binds up to ten rows with category names. The web-search rows receive the raw
 * query and the history view filters itself. Only onTextChanged does work.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welrovan.themefree.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;

import app.contacts.ui.AppItemView;
import app.suggestions.AppsSectionView;
import app.suggestions.SearchSuggestionsView;
import app.suggestions.SiriSuggestionsView;
import launcher.item.AppInfo2;
import model.CategoryInfo;

public class SearchTextWatcher implements TextWatcher {
    public final SearchView host;

    public SearchTextWatcher(SearchView searchView) {
        this.host = searchView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SearchView searchView = this.host;
        String query = s.toString();

        // Suggested apps: label or alternate label contains the query, accents ignored
        SiriSuggestionsView siri = searchView.appListView;
        // No app list at all hides the strip; with an empty query every label contains "", so the
        // strip then shows every app.
        if (siri.allApps.size() != 0) {
            ArrayList<AppInfo2> matches = siri.shownApps;
            if (matches != null) {
                matches.clear();
                for (AppInfo2 app : siri.allApps) {
                    // NFD splits accented letters into a base letter plus combining marks, and
                    // stripping \p{M} drops the marks, so "Café" becomes "Cafe" and the query
                    // "cafe" matches it. The query itself is not stripped.
                    String plainLabel = Normalizer.normalize(app.label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    String altLabel = app.altLabel;
                    String plainAltLabel;
                    if (altLabel != null) {
                        plainAltLabel = Normalizer.normalize(altLabel, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    } else {
                        plainAltLabel = null;
                    }
                    // A raw label match keeps the app at once; otherwise the app is skipped only
                    // when the alternate label and both stripped forms also fail.
                    if (!app.label.toLowerCase().contains(query.toLowerCase())) {
                        String alt = app.altLabel;
                        if ((alt == null || !alt.toLowerCase().contains(query.toLowerCase()))
                                && (plainLabel == null || !plainLabel.toLowerCase().contains(query.toLowerCase()))
                                && (plainAltLabel == null || !plainAltLabel.toLowerCase().contains(query.toLowerCase()))) {
                            continue;
                        }
                    }
                    siri.shownApps.add(app);
                }
                if (siri.shownApps.size() != 0) {
                    siri.setVisibility(View.VISIBLE);
                    siri.updateMoreVisibility();
                    // Each item view gets the match at its own index or null, so stale items left
                    // from a longer earlier result are blanked; matches beyond the number of item
                    // views are not shown.
                    for (int i = 0; i < siri.appItems.size(); i++) {
                        if (i < siri.shownApps.size()) {
                            siri.appItems.get(i).setApps(siri.shownApps.get(i));
                        } else {
                            siri.appItems.get(i).setApps(null);
                        }
                    }
                } else {
                    siri.setVisibility(View.GONE);
                }
            } else {
                siri.setVisibility(View.GONE);
            }
        } else {
            siri.setVisibility(View.GONE);
        }

        // Apps section: at most 10 results, each with its category name
        AppsSectionView section = searchView.suggestionView;
        appResults:
        {
            // appRows must hold at least 10 rows, because shown indexes it up to 9.
            if (!query.isEmpty()) {
                int shown = 0;
                for (AppInfo2 app : section.apps) {
                    String plainLabel = Normalizer.normalize(app.label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    String altLabel = app.altLabel;
                    String plainAltLabel;
                    if (altLabel != null) {
                        plainAltLabel = Normalizer.normalize(altLabel, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                    } else {
                        plainAltLabel = null;
                    }
                    if (!app.label.toLowerCase().contains(query.toLowerCase())) {
                        String alt = app.altLabel;
                        if ((alt == null || !alt.toLowerCase().contains(query.toLowerCase()))
                                && (plainLabel == null || !plainLabel.toLowerCase().contains(query.toLowerCase()))
                                && (plainAltLabel == null || !plainAltLabel.toLowerCase().contains(query.toLowerCase()))) {
                            continue;
                        }
                    }
                    // Only a GONE section is made visible; one that is INVISIBLE stays as it is.
                    if (section.getVisibility() == View.GONE) {
                        section.setVisibility(View.VISIBLE);
                    }
                    // Rows are filled in match order, so the n-th match always lands in row n.
                    AppItemView itemView = section.appRows.get(shown);
                    int categoryId = app.category;
                    // Linear scan for the app's category id, where the first matching entry wins
                    // and an id with no entry gives an empty name.
                    Iterator<CategoryInfo> iterator = section.items.iterator();
                    String categoryName;
                    while (true) {
                        if (!iterator.hasNext()) {
                            categoryName = "";
                            break;
                        }
                        CategoryInfo category = iterator.next();
                        if (category.category == categoryId) {
                            categoryName = category.name;
                            break;
                        }
                    }
                    // The flag is true for the first three matches, or for every match when the
                    // section is expanded.
                    itemView.bind(app, categoryName, shown < 3 || section.expanded);
                    // At 10 matches the more button is shown and the labelled break leaves the whole
                    // block, so the clearing loop is skipped; every row is filled in that case.
                    if (++shown == 10) {
                        section.moreButton.setVisibility(View.VISIBLE);
                        break appResults;
                    }
                }
                if (shown != 0) {
                    // One to three matches leave the more button INVISIBLE, which keeps its space
                    // in the layout; four to nine make it VISIBLE.
                    if (shown < 4) {
                        section.moreButton.setVisibility(View.INVISIBLE);
                    } else {
                        section.moreButton.setVisibility(View.VISIBLE);
                    }
                    // Blanks the rows from the first unused one through row 9; for example, 6
                    // matches clear rows 6 to 9.
                    for (; shown < 10; shown++) {
                        section.appRows.get(shown).bind(null, null, false);
                    }
                } else {
                    section.setVisibility(View.GONE);
                }
            } else {
                section.setVisibility(View.GONE);
            }
        }

        SearchSuggestionsView suggestions = searchView.hotWordView;
        // Stored even when empty, before the visibility decision.
        suggestions.query = query;
        if (query.isEmpty()) {
            suggestions.setVisibility(View.GONE);
        } else {
            if (suggestions.getVisibility() == View.GONE) {
                suggestions.setVisibility(View.VISIBLE);
            }
            suggestions.storeItem.setTextSearch(query);
            suggestions.mapsItem.setTextSearch(query);
            suggestions.safariItem.setTextSearch(query);
        }
        // History is filtered on every change, including an empty query.
        searchView.historyView.filter(query);

        // Microphone icon while the field is empty, delete icon otherwise
        boolean empty = s.toString().isEmpty();
        int icon = R.drawable.ic_microphone;
        if (empty) {
            // offset holds the drawable id last applied, so the image is reset only when the icon
            // switches between microphone and delete.
            if (this.host.offset == R.drawable.ic_microphone) {
                return;
            }
        } else {
            if (this.host.offset == R.drawable.ic_del) {
                return;
            }
            icon = R.drawable.ic_del;
        }
        SearchView target = this.host;
        target.offset = icon;
        target.searchIcon.setImageResource(icon);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
