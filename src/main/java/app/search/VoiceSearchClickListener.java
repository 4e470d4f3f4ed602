/*
 * One button serves two roles. When the search field holds text, a press clears it. When the field
 * is empty, a press launches the platform speech recognizer for a result.
 */
package app.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.home.HomeScreenLayout;

import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;

public final class VoiceSearchClickListener implements View.OnClickListener {
    public final SearchView owner;

    public VoiceSearchClickListener(SearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        Editable editable = owner.searchInput.getText();
        String query = editable.toString();
        boolean hasText = !query.isEmpty();

        // Any text, even whitespace, counts, so the first press on a non-empty field only clears
        // it.
        if (hasText) {
            owner.searchInput.setText("");
        } else {
            {
                // The host activity is reached through a chain of casts, so the search callback
                // and its layout's orgCallback must be exactly these implementations.
                ComponentActivity context = ((HomeActivity.HomeCallback) ((HomeScreenLayout.SearchCallbackImpl) owner.searchCallback).
                                        getLayout().orgCallback).getActivity();
                try {
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.PROMPT", "speak up");
                    // Started for a result with request code 1, using a free-form language model
                    // and a spoken prompt.
                    context.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException was) {
                    // Devices without a speech recognizer throw ActivityNotFoundException, which
                    // is reported with a short toast.
                    Toast.makeText(context, R.string.not_support, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
