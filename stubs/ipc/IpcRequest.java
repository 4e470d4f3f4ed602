// Stand-in for a Firebase IID MessengerIpcClient request (firebase-iid, not served here), as the send loop
// names it: the same request as messaging.IpcRequest, with what is sent.
package ipc;

import android.os.Bundle;

public class IpcRequest extends messaging.IpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    private final boolean oneWay;

    public IpcRequest(int requestId, int what, Bundle data, boolean oneWay) {
        super(requestId);
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.oneWay = oneWay;
    }

    public boolean isOneWay() {
        return oneWay;
    }
}
