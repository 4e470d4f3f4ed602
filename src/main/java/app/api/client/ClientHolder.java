/*
 * Holds one zadc reference, which is set once in the constructor.
 */
package app.api.client;

import com.google.android.gms.common.api.internal.zadc;

public final class ClientHolder {
    public final zadc client;

    public ClientHolder(zadc client) {
        this.client = client;
    }
}
