/*
 * Disconnects the client's Api.Client once sign-out completes, with a reason string built from
 * that client's class name.
 */
package app.api.client;

import com.google.android.gms.common.api.Api;

public final class SignOutRunnable implements Runnable {
    public final SignOutListener owner;

    public SignOutRunnable(SignOutListener owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The client is reached through the listener, so it is the same zabq that was given to
        // SignOutListener.
        Api.Client client = this.owner.client.d;
        String name = client.getClass().getName();
        client.disconnect(name.concat(" disconnecting because it was signed out."));
    }
}
