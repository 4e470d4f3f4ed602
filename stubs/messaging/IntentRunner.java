// Stand-in for Firebase's EnhancedIntentService binder side (firebase-iid, not served here): the service it
// hands intents to.
package messaging;

import service.IntentHandler;

public class IntentRunner {
    public final IntentHandler service;

    public IntentRunner(IntentHandler service) {
        this.service = service;
    }
}
