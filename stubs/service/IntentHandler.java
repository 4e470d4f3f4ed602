// Stand-in for Firebase's EnhancedIntentService (firebase-iid, not served here): handles an intent and
// finishes it.
package service;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);

    void finishIntent(Intent intent);
}
