// Stand-in for Google Play services base's SignInCoordinator (R8 name zact): the sign-in client, the scopes
// and the callbacks its result goes to.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

import java.util.Set;

public final class zact {
    public static Api.AbstractClientBuilder j;

    public final Set f;
    public final com.google.android.gms.signin.zae h;
    public final zacs i;

    public zact(Set scopes, com.google.android.gms.signin.zae signInClient, zacs callbacks) {
        this.f = scopes;
        this.h = signInClient;
        this.i = callbacks;
    }
}
