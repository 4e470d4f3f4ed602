/*
 * Static UI helpers sharing one lazily cached input method manager for showing and hiding the soft
 * keyboard, plus a fade-and-scale animation that shows or hides a view. Dialling a contact and
 * sending an SMS each build an intent and pass it to start, which adapts the flags to the context
 * and turns a launch failure into a toast. Image picking instead returns its result to the calling
 * activity under the given request code.
 */
package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welrovan.themefree.R;

/**
 * Small UI helpers: the soft keyboard, show and hide animations of buttons, the dialer and SMS
 * intents, and picking an image from the gallery for a result.
 */
public class AnimationHelper {
    /**
     * Shared by every keyboard call; null until init or the first manager call fills it.
     */
    public static InputMethodManager inputManager;

    // Called once by the home screen, so later keyboard calls need no lookup.
    public static void init(Context context) {
        // Taking the service from the application context keeps the static cache from holding on
        // to an activity.
        inputManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputMethodManager manager(Context context) {
        // The first call with any context fills the cache, and later calls reuse it whatever
        // context they pass.
        if (inputManager == null) {
            init(context);
        }
        return inputManager;
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because the soft keyboard is shown for the view holding input focus.
        editText.requestFocus();
        InputMethodManager imm = manager(context);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = manager(context);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // Fades and scales a button in (show) or out; a hidden button is GONE.
    public static void animateShow(View view, boolean show) {
        // Cancelling first stops a running hide, so its end action cannot set the view GONE after
        // it has been shown again.
        view.animate().cancel();
        if (show) {
            view.setVisibility(View.VISIBLE);
            // A show always starts from transparent and half size, so even an already visible view
            // pops in.
            view.setAlpha(0f);
            view.setScaleX(0.5f);
            view.setScaleY(0.5f);
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).withEndAction(null).start();
        } else {
            // The view becomes GONE only once the fade-out finishes, so it stays laid out while it
            // shrinks.
            view.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(200L)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }

    // The caller hands in a contact's id: its first phone number is dialled.
    public static void call(Context context, String contactId) {
        String number = null;
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            // Only the first matching row is read: a contact with several numbers dials whichever
            // the provider returns first, and one with none leaves number null.
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        } catch (SecurityException e) {
            // without the contacts permission there is no number to dial
        }
        if (number != null) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
        }
    }

    public static void sendSms(Context context, String number) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
    }

    public static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            IconHelper.showToast(context, R.string.not_support);
        }
    }

    // Lets the user pick a JPEG or PNG; the result comes to activity.onActivityResult.
    public static void pickImage(Activity activity, int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        activity.startActivityForResult(Intent.createChooser(pickIntent, activity.getString(R.string.app_name)), requestCode);
    }
}
