// Stand-in for Google Play services base's Api: an API, its client type and its client key.
package com.google.android.gms.common.api;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class Api<O> {
    private final AnyClientKey key = new AnyClientKey();

    /** The key its client is stored under. */
    public AnyClientKey zab() {
        return key;
    }

    public interface Client {
        void disconnect();

        void disconnect(String reason);

        void getRemoteService(IAccountAccessor accountAccessor, Set scopes);
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
    }

    public static class AnyClientKey<C> {
    }
}
