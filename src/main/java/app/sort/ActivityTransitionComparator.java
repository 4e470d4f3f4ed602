/*
 * Orders ActivityTransition objects by activity type ascending, then by transition type ascending.
 * It takes raw Objects, so callers must pass only non-null ActivityTransition instances.
 */
package app.sort;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ActivityTransition firstTransition = (ActivityTransition) first;
        ActivityTransition secondTransition = (ActivityTransition) second;
        Preconditions.checkNotNull(firstTransition);
        Preconditions.checkNotNull(secondTransition);
        int firstActivityType = firstTransition.getActivityType();
        int secondActivityType = secondTransition.getActivityType();
        // Example: two transitions of the same activity type with transition types 1 and 0 fall
        // through to the next check and return 1, so the 0 transition sorts first.
        if (firstActivityType != secondActivityType) {
            return firstActivityType < secondActivityType ? -1 : 1;
        }
        int firstTransitionType = firstTransition.getTransitionType();
        int secondTransitionType = secondTransition.getTransitionType();
        if (firstTransitionType == secondTransitionType) {
            return 0;
        }
        return firstTransitionType < secondTransitionType ? -1 : 1;
    }
}
