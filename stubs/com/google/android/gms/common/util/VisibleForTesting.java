// Stand-in for Google Play services basement's VisibleForTesting annotation.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
