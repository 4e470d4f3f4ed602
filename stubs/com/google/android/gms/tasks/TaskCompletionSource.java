// Stand-in for Google Play services tasks' TaskCompletionSource: completed once, with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        checkNotComplete();
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        checkNotComplete();
        this.exception = exception;
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
