/*
 * Opens an app store search for the owner's current query through a market VIEW intent. The query
 * is URL-encoded as UTF-8 and the results are limited to apps.
 */
package app.suggestions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.net.URLEncoder;

public final class MarketSearchClickListener implements View.OnClickListener {
    public final SearchSuggestionsView owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchSuggestionsView owner = this.owner;
        Context context = owner.getContext();
        String str = owner.query;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + URLEncoder.encode(str, "UTF-8") + "&c=apps")));
        } catch (Exception e) {
            // Any failure shows a short search-error toast instead; this includes having no app to
            // handle market links, or a null query making the encoder throw.
            Toast.makeText(context, R.string.search_error, 0).show();
        }
    }

    public MarketSearchClickListener(SearchSuggestionsView owner) {
        this.owner = owner;
    }
}
