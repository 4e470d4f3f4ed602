/*
 * When zaa() fires, calls zabe.c on the zabe it holds weakly; if that object has been collected,
 * nothing happens.
 */
package app.api.client;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabw;

import java.lang.ref.WeakReference;

public final class WeakClientCallback extends zabw {
    public final WeakReference apiRef;

    public WeakClientCallback(zabe apiImpl) {
        this.apiRef = new WeakReference<>(apiImpl);
    }

    @Override
    public final void zaa() {
        zabe apiImpl = (zabe) this.apiRef.get();
        if (apiImpl != null) {
            zabe.c(apiImpl);
        }
    }
}
