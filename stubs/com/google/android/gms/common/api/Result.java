// Stand-in for Google Play services base's Result: the outcome of an API call.
package com.google.android.gms.common.api;

public interface Result {
}
