// Stand-in for Google Play services base's pending-call tracker (R8 name zadc).
package com.google.android.gms.common.api.internal;

public final class zadc {
}
