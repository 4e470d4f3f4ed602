/*
 * Result error value built from an integer code and a non-null message.
 */
package app.callback;

import androidx.annotation.RecentlyNonNull;

public class ErrorInfo {
    public ErrorInfo(int code, @RecentlyNonNull String message) {
    }
}
