// Stand-in for Google Play services base's GoogleApiActivity, which runs a connection resolution. A
// ConnectionResult here never has a resolution, so this only builds the intent that would carry one.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class GoogleApiActivity {
    private GoogleApiActivity() {
    }

    public static Intent zaa(Context context, PendingIntent resolution, int clientId, boolean notifyManager) {
        // Ignores the context and names no component, where Google Play services targets
        // GoogleApiActivity itself.
        return new Intent()
                .putExtra("pending_intent", resolution)
                .putExtra("failing_client_id", clientId)
                .putExtra("notify_manager", notifyManager);
    }
}
