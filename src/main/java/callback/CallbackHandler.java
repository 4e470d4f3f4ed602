/*
 * Handler callback that passes message.obj, cast unchecked to ArrayList, to the stored
 * ResultCallback2 when what is 1.
 */
package callback;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Handler callback that hands the list of a "done" message (what = 1) to its callback.
 */
public final class CallbackHandler implements Handler.Callback {
    public final ResultCallback2 callback;

    public CallbackHandler(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.callback.onResult((ArrayList) message.obj);
        }
        // Every message counts as handled, including other what values, so the Handler's own
        // handleMessage never runs.
        return true;
    }
}
