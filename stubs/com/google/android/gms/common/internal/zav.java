// Stand-in for Google Play services basement's ResolveAccountResponse (R8 name zav): the result of resolving
// the signed-in account.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
    private final ConnectionResult result;
    private final IAccountAccessor account;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public zav(ConnectionResult result, IAccountAccessor account, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.result = result;
        this.account = account;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public ConnectionResult zaa() {
        return result;
    }

    public IAccountAccessor zab() {
        return account;
    }

    public boolean zac() {
        return saveDefaultAccount;
    }

    public boolean zad() {
        return fromCrossClientAuth;
    }
}
