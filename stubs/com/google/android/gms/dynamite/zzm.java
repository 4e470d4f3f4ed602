// Stand-in for a Google Play services basement dynamite internal (R8 name zzm) the tree only passes along.
package com.google.android.gms.dynamite;

public final class zzm {
}
