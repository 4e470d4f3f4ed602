/*
 * Groups a nested callback type that receives an ErrorInfo when a result is ready.
 */
package app.callback;

public interface ResultCallbacks {

    interface ResultCallback2 {
        void onResult(ErrorInfo errorInfo);
    }
}
