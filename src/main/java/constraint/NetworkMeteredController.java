/*
 * Decides whether the network state blocks work that requires a METERED network. The base
 * controller uses matchesWorkSpec to pick the work IDs to watch, then calls isStateConstrained
 * with each value from the network state tracker it received from Trackers.getInstance.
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

/**
 * A {@link ConstraintController} for tracking the {@link NetworkState} when the network metered
 * constraint is applied.
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull IconPathResolver workSpec) {
        // Only an exact METERED requirement matches, so work needing any other network type is not
        // tracked here.
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isStateConstrained(@NonNull NetworkState value) {
        // Before API 26 any connected network satisfies the constraint, and each check writes a
        // debug line under TAG.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().debug(TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !value.isConnected;
        } else {
            // From API 26 the network must be both connected and metered, so a connected unmetered
            // network still counts as constrained.
            return !(value.isConnected && value.isMetered);
        }
    }
}
