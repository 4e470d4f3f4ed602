/*
 * Opens a Google web search for the owner's current query in whatever app handles the VIEW intent,
 * with the query URL-encoded as UTF-8.
 */
package app.suggestions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.net.URLEncoder;

public final class WebSearchClickListener implements View.OnClickListener {
    public final SearchSuggestionsView owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchSuggestionsView owner = this.owner;
        Context context = owner.getContext();
        String str = owner.query;
        try {
            // Encoding turns spaces into plus signs, so the query "pizza near me" is sent as
            // q=pizza+near+me.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.google.com/search?q=" + URLEncoder.encode(str, "UTF-8"))));
        } catch (Exception e) {
            // Any failure shows a short search-error toast instead; this includes having no
            // handler for the link, or a null query making the encoder throw.
            Toast.makeText(context, R.string.search_error, 0).show();
        }
    }

    public WebSearchClickListener(SearchSuggestionsView owner) {
        this.owner = owner;
    }
}
