/*
 * Callback contract receiving a non-null ErrorInfo when an operation reports its result.
 */
package app.callback;

import androidx.annotation.RecentlyNonNull;

public interface ResultListener {
    void onResult(@RecentlyNonNull ErrorInfo errorInfo);
}
