/*
 * Decides whether the network state blocks work that requires a NOT_ROAMING network. It shares the
 * same network state tracker type as the other network controllers and differs only in the spec
 * filter and in the roaming test below.
 */
package constraint;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import executor.TaskExecutor;

import logging.Logger;

import model.IconPathResolver;

import trackers.Trackers;

import workconstraints.NetworkState;

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull IconPathResolver workSpec) {
        // Only specs whose required network type is exactly NOT_ROAMING are watched.
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isStateConstrained(@NonNull NetworkState value) {
        // Below API 24 only the connected flag is tested, and a debug line is logged on every
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !value.isConnected;
        } else {
            // From API 24 a connected but roaming network keeps the work constrained.
            return !(value.isConnected && value.isNotRoaming);
        }
    }
}
