/*
 * Sorts DetectedActivity objects by confidence from highest to lowest, breaking ties by activity
 * type ascending; raw Object arguments must be non-null DetectedActivity instances.
 */
package app.sort;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

public final class DetectedActivityComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        DetectedActivity firstActivity = (DetectedActivity) first;
        DetectedActivity secondActivity = (DetectedActivity) second;
        Preconditions.checkNotNull(firstActivity);
        Preconditions.checkNotNull(secondActivity);
        // The arguments are swapped here to get descending order: confidences 80 and 60 give -1,
        // so the 80 sorts first.
        int compareTo = Integer.valueOf(secondActivity.getConfidence()).compareTo(Integer.valueOf(firstActivity.getConfidence()));
        if (compareTo == 0) {
            return Integer.valueOf(firstActivity.getType()).compareTo(Integer.valueOf(secondActivity.getType()));
        }
        return compareTo;
    }
}
