// Stand-in for Google Play services basement's IAccountAccessor: the signed-in account handed to API clients.
package com.google.android.gms.common.internal;

public interface IAccountAccessor {
}
