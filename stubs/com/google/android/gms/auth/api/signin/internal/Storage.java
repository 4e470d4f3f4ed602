// Stand-in for Google Play services auth's sign-in Storage: the stored default account, which zac() clears.
// No account is ever signed in here, so the store stays empty.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
    private static Storage instance;

    private final SharedPreferences prefs;

    private Storage(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage(context.getApplicationContext());
        }
        return instance;
    }

    /** Clears the stored account. */
    public void zac() {
        prefs.edit().clear().apply();
    }
}
