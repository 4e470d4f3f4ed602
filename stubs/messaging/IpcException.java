// Stand-in for Firebase IID's MessengerIpcClient failure (firebase-iid, not served here).
package messaging;

public class IpcException extends Exception {
    public final int errorCode;

    public IpcException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
