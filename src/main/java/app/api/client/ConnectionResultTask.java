/*
 * Applies a connection outcome when execute() runs; the kind chosen by the constructor selects the
 * work. Kind 0 passes a ConnectionResult to e.d() on a d_2. Kind 1 handles a sign-in response for
 * a zaaw: on success it stores the account details, and otherwise it reports the failure or calls
 * a(); either way f() then runs. The types held in owner and result depend on kind.
 */
package app.api.client;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabf;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

public final class ConnectionResultTask extends TaskBase {
    public final Object owner;

    public final Object result;

    public final int kind;

    public ConnectionResultTask(d_2 owner, zabf apiClient, ConnectionResult connectionResult) {
        super(apiClient);
        this.kind = 0;
        this.owner = owner;
        this.result = connectionResult;
    }

    /**
     * Kind 1 swaps the slots, putting the zaaw into result and the response into owner.
     */
    public ConnectionResultTask(zabf apiClient, zaaw connecting, zak response) {
        super(apiClient);
        this.kind = 1;
        this.result = connecting;
        this.owner = response;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                d_2 target = (d_2) this.owner;
                target.e.d((ConnectionResult) this.result);
                return;
            default:
                zaaw connecting = (zaaw) this.result;
                zak response = (zak) this.owner;
                // Nothing happens unless connecting.g(0) returns true.
                if (connecting.g(0)) {
                    ConnectionResult connectionResult = response.zaa();
                    zav accountResponse;
                    if (connectionResult.isSuccess()) {
                        // A successful sign-in must carry a zab() response; checkNotNull throws if
                        // it is missing.
                        accountResponse = Preconditions.checkNotNull(response.zab());
                        connectionResult = accountResponse.zaa();
                        // A successful sign-in whose account result failed is logged with Log.wtf
                        // and a stack trace, then reported through d() with the account's result.
                        if (!connectionResult.isSuccess()) {
                            String description = String.valueOf(connectionResult);
                            Exception trace = new Exception();
                            Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(description), trace);
                            connecting.d(connectionResult);
                            return;
                        }

                        // n, o, p and q are filled from the account response before f() runs, and
                        // o must be non-null.
                        connecting.n = true;
                        connecting.o = Preconditions.checkNotNull(accountResponse.zab());
                        connecting.p = accountResponse.zac();
                        connecting.q = accountResponse.zad();
                    } else {
                        // Follows the same rule as ConnectionListener: a() is called only when l
                        // is set and the failure has no resolution; otherwise the result goes to
                        // d() and the method returns.
                        boolean resolvable = connecting.l && !connectionResult.hasResolution();
                        if (!resolvable) {
                            connecting.d(connectionResult);
                            return;
                        }

                        connecting.a();
                    }

                    // Reached from both the success path and the a() path.
                    connecting.f();
                }
        }
    }
}
