/*
 * Receives the sign-out callback and passes the disconnect on as a SignOutRunnable instead of
 * doing it inline.
 */
package app.api.client;

import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class SignOutListener implements BaseGmsClient.SignOutCallbacks {
    public final zabq client;

    public SignOutListener(zabq client) {
        this.client = client;
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks
    public final void onSignOutComplete() {
        // Posting moves the disconnect onto the thread behind client.o.p, away from whichever
        // thread delivered the callback.
        this.client.o.p.post(new SignOutRunnable(this));
    }
}
