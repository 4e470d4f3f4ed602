/*
 * Decides whether the network state blocks work that requires an unmetered network. From API 30 it
 * also watches temporarily unmetered work, and both kinds are judged by the same connected and
 * metered test.
 */
package constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import executor.TaskExecutor;

import model.IconPathResolver;

import trackers.Trackers;

import workconstraints.NetworkState;

/**
 * A {@link ConstraintController} for tracking the {@link NetworkState} when the network unmetered
 * constraint is applied.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull IconPathResolver workSpec) {
        // From API 30 (R) TEMPORARILY_UNMETERED specs are watched too; earlier only UNMETERED
        // matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED
                    || workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED;
        }
        return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED;
    }

    @Override
    public boolean isStateConstrained(@NonNull NetworkState value) {
        // No version check applies here: a disconnected network or a connected metered one both
        // count as constrained.
        return !value.isConnected || value.isMetered;
    }
}
