/*
 * Under LockedTask's lock, builds a scope set and stores it in owner.a.p.r, then calls
 * getRemoteService on each client in the list with owner.o and that set. With no ClientSettings
 * the set is empty. Otherwise it holds the required scopes plus those of optional APIs whose key
 * is missing from owner.a.i.
 */
package app.api.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.zab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScopeUpdateTask extends LockedTask {
    public final ArrayList clients;

    public final zaaw owner;

    public ScopeUpdateTask(zaaw client, ArrayList clients) {
        super(client);
        this.owner = client;
        this.clients = clients;
    }

    @Override
    public final void execute() {
        zabe apiImpl = this.owner.a.p;
        ClientSettings settings = this.owner.r;
        Set scopes;
        if (settings == null) {
            scopes = Collections.emptySet();
        } else {
            // The required scopes are gathered into a new HashSet, which this task then adds to.
            scopes = new HashSet<>(settings.getRequiredScopes());
            Map optionalApis = this.owner.r.zad();
            // scopes of optional APIs whose client is not connected are added as well
            for (Api api : (Set<Api>) optionalApis.keySet()) {
                if (!this.owner.a.i.containsKey(api.zab())) {
                    scopes.addAll(((zab) optionalApis.get(api)).zaa);
                }
            }
        }
        // r must be assigned before the loop, because each getRemoteService call reads it back
        // through connecting.a.p.r.
        apiImpl.r = scopes;

        List clientList = this.clients;
        int size = clientList.size();
        // The size is read once before the loop, and every element is cast to Api.Client.
        for (int index = 0; index < size; ++index) {
            Api.Client client = (Api.Client) clientList.get(index);
            zaaw connecting = this.owner;
            client.getRemoteService(connecting.o, connecting.a.p.r);
        }
    }
}
