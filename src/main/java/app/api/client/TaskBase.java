/*
 * Base for tasks that keep a zabf and do their work in execute().
 */
package app.api.client;

import com.google.android.gms.common.api.internal.zabf;

public abstract class TaskBase {
    public final zabf apiClient;

    public TaskBase(zabf apiClient) {
        this.apiClient = apiClient;
    }

    public abstract void execute();

}
