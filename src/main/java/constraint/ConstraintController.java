package constraint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import model.IconPathResolver;

import trackers.ConstraintTracker;

import workconstraints.ConstraintStateListener;
import workconstraints.WorkConstraintsCallback;
import workconstraints.WorkConstraintsTracker;

/**
 * A {@link ConstraintController} will listen to the given {@link ConstraintTracker} and notify the
 * {@link ConstraintListener} if the tracked {@link IconPathResolver}'s match the
 * constraint for the given implementation.
 */
public abstract class ConstraintController<T> implements ConstraintStateListener<T> {

    /**
     * Receives the state of the tracked constraint.
     */
    public interface ConstraintListener {

    }

    /**
     * IDs of the given work specs that match this controller's constraint. The list is rebuilt
     * from scratch on every setWorkSpecs call.
     */
    public final List<String> matchingWorkIds = new ArrayList<String>();
    /**
     * Last state pushed by the tracker. It stays null until the first onStateChanged, and a null
     * state is reported as not met.
     */
    public T currentValue;
    public ConstraintTracker<T> tracker;
    public ConstraintListener listener;

    /**
     * Creates a new instance of a concrete implementation of this abstract class.
     *
     * @param tracker A {@link ConstraintTracker} that tracks the constraint
     *                controlled by this {@link ConstraintController} implementation.
     */
    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Sets the workspecs for this controller.
     *
     * @param workSpecs The array of {@link IconPathResolver}'s to observe. Only the IDs of
     *                  the matching work specs are tracked.
     */
    public void setWorkSpecs(@NonNull Iterable<IconPathResolver> workSpecs) {
        // The list is cleared first so that specs dropped since the last call are no longer
        // reported.
        matchingWorkIds.clear();

        // For each constraint, filter out the work specs that are not under consideration.
        for (IconPathResolver workSpec : workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                matchingWorkIds.add(workSpec.id);
            }
        }

        // With no matching IDs, this controller detaches from the tracker instead of staying
        // registered.
        if (matchingWorkIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            ConstraintTracker<T> constraintTracker = tracker;
            // Registration and the first-listener start run under the tracker's lock, so only one
            // caller can see a size of one and start tracking.
            synchronized (constraintTracker.lock) {
                // The current state is delivered to this controller only when add reports a new
                // registration.
                if (constraintTracker.listeners.add(this)) {
                    // The first listener starts the tracking.
                    if (constraintTracker.listeners.size() == 1) {
                        // The initial state is read before tracking starts, so the state delivered
                        // below is set even before any change event arrives.
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        Logger.get().debug(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s",
                                        constraintTracker.getClass().getSimpleName(),
                                        constraintTracker.currentState));
                        constraintTracker.startTracking();
                    }
                    onStateChanged(constraintTracker.currentState);
                }
            }
        }

        // Update the listener state to match what the trackers have.
        notifyListener(listener, currentValue);
    }

    /**
     * Nothing is reported when no IDs match or no listener is set. The listener is cast to
     * WorkConstraintsTracker, so any other implementation fails here.
     */
    public final void notifyListener(@Nullable ConstraintListener listener, @Nullable T value) {
        if (matchingWorkIds.isEmpty() || listener == null) {
            return;
        }

        // An unknown state counts as not met for every matching ID.
        if (value == null || isStateConstrained(value)) {
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.lock) {
                WorkConstraintsCallback callback = workConstraintsTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsNotMet(matchingWorkIds);
                }
            }
        } else {
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.lock) {
                // Only IDs whose constraints all pass are reported as met, and the list may be
                // empty.
                ArrayList<String> metWorkIds = new ArrayList<>();
                for (String workId : matchingWorkIds) {
                    if (workConstraintsTracker.areAllConstraintsMet(workId)) {
                        Logger.get().debug(WorkConstraintsTracker.TAG,
                                String.format("Constraints met for %s", workId));
                        metWorkIds.add(workId);
                    }
                }
                WorkConstraintsCallback callback = workConstraintsTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsMet(metWorkIds);
                }
            }
        }
    }

    /**
     * Returns true if this {@link ConstraintController} should be constrained by the given
     * {@link IconPathResolver}, false otherwise.
     */
    public abstract boolean matchesWorkSpec(@NonNull IconPathResolver workSpec);

    /**
     * Returns true if the tracked value does not meet the constraint.
     */
    public abstract boolean isStateConstrained(@NonNull T value);

    @Override
    public void onStateChanged(@Nullable T state) {
        // The state is stored before notifying so that a later setWorkSpecs can replay it.
        currentValue = state;
        notifyListener(listener, state);
    }
}
