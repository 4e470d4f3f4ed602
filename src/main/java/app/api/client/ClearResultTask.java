/*
 * A TaskBase step whose execute() passes null to client.a.q.zab. The zabf helper goes to the
 * TaskBase constructor, and the zaaj client is kept for execute().
 */
package app.api.client;

import com.google.android.gms.common.api.internal.zaaj;
import com.google.android.gms.common.api.internal.zabf;

public final class ClearResultTask extends TaskBase {
    public final zaaj client;

    @Override
    public final void execute() {
        client.a.q.zab(null);
    }

    public ClearResultTask(zaaj client, zabf helper) {
        super(helper);
        this.client = client;
    }
}
