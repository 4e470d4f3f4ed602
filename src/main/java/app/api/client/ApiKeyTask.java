/*
 * Pairs an ApiKey with its own TaskCompletionSource, created fresh for each instance, so work tied
 * to that key can be completed through a task.
 */
package app.api.client;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiKeyTask {

    public final TaskCompletionSource taskSource = new TaskCompletionSource();

    public final ApiKey apiKey;

    public ApiKeyTask(ApiKey apiKey) {
        this.apiKey = apiKey;
    }
}
