// Stand-in for a Firebase IID MessengerIpcClient request (firebase-iid, not served here): its id and its
// failure.
package messaging;

public class IpcRequest {
    public final int id;
    public IpcException failure;

    public IpcRequest(int id) {
        this.id = id;
    }

    public void fail(IpcException exception) {
        failure = exception;
    }
}
