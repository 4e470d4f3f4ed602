// Stand-in for Firebase IID's Rpc (firebase-iid, not served here): sends a bundle through its sender.
package service;

import android.os.Bundle;

import java.io.IOException;

public class BundleLoader {
    public final Sender sender;

    public BundleLoader(Sender sender) {
        this.sender = sender;
    }

    public interface Sender {
        Bundle send(Bundle bundle) throws IOException;
    }
}
