/*
 * When the watched pending result completes with any status, onComplete removes that result from
 * owner.a. After completion owner.a no longer holds it.
 */
package app.api.client;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zaad;

public final class ResultRemovalListener implements PendingResult.StatusListener {
    public final zaad owner;
    public final BasePendingResult result;

    @Override
    public final void onComplete(Status status) {
        owner.a.remove(result);
    }

    public ResultRemovalListener(zaad owner, BasePendingResult result) {
        this.owner = owner;
        this.result = result;
    }
}
