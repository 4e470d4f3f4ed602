// Stand-in for Firebase IID's pair of messengers to the service (firebase-iid, not served here): a plain
// messenger, or one wrapped for the compat binder.
package ipc;

import android.os.Messenger;

public final class MessengerPair {
    public Messenger messenger;
    public Compat binderMessenger;

    public static final class Compat {
        public Messenger c;
    }
}
