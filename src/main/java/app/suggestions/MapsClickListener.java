/*
 * On a click, starts a geo: view intent whose q parameter is the owner's current query, so an
 * installed map app can answer it.
 */
package app.suggestions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

/**
 * Opens a map search for the current query.
 */
public final class MapsClickListener implements View.OnClickListener {
    public final SearchSuggestionsView owner;

    public MapsClickListener(SearchSuggestionsView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = owner.getContext();
        try {
            // Uri.encode escapes spaces and symbols, so "main st" becomes q=main%20st; with the
            // 0,0 point, the query alone picks the place.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(owner.query))));
        } catch (Exception e) {
            // When no app takes the intent, or starting it throws for any other reason, a short
            // error toast shows instead of a crash.
            Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
