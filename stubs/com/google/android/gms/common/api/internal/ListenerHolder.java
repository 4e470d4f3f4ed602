// Stand-in for Google Play services base's ListenerHolder: holds a listener until cleared.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    private volatile L listener;

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public void clear() {
        listener = null;
    }
}
