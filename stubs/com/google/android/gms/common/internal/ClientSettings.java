// Stand-in for Google Play services basement's ClientSettings: the scopes a client asks for, and the optional
// APIs (each with its own scopes, zab).
package com.google.android.gms.common.internal;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    private final Set requiredScopes;
    private final Map optionalApis;

    public ClientSettings(Set requiredScopes, Map optionalApis) {
        this.requiredScopes = Collections.unmodifiableSet(requiredScopes);
        this.optionalApis = optionalApis;
    }

    public Set getRequiredScopes() {
        return requiredScopes;
    }

    /** Optional APIs, each mapped to its scope holder (zab). */
    public Map zad() {
        return optionalApis;
    }
}
