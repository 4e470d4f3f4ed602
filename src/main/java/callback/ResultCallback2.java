/*
 * One-method callback that receives a raw, unchecked ArrayList.
 */
package callback;

import java.util.ArrayList;

/**
 * Receives the list a background loader produced.
 */
public interface ResultCallback2 {
    void onResult(ArrayList result);
}
