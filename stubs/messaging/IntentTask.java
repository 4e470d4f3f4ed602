// Stand-in for Firebase's EnhancedIntentService work item (firebase-iid, not served here): an intent and
// its completion.
package messaging;

import android.content.Intent;

public class IntentTask {
    public final Intent intent;
    private boolean finished;

    public IntentTask(Intent intent) {
        this.intent = intent;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
