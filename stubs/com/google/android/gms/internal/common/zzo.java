// Stand-in for a Google Play services basement internal (R8 name zzo) the tree only holds a reference to.
package com.google.android.gms.internal.common;

public final class zzo {
}
