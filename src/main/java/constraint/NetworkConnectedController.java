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
 * A {@link ConstraintController} for tracking the {@link NetworkState} when the network connectivity
 * constraint is applied.
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull IconPathResolver workSpec) {
        // Only specs that require exactly CONNECTED match this controller.
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isStateConstrained(@NonNull NetworkState value) {
        // From API 26 the network must also be validated, so a connected but unvalidated network
        // keeps the work constrained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(value.isConnected && value.isValidated);
        } else {
            // Below API 26 only the connected state is checked.
            return !value.isConnected;
        }
    }
}
