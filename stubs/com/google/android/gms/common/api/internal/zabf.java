// Stand-in for Google Play services base's GoogleApiClient state (R8 name zabf): one state of the client's
// state machine; tasks are queued for the state they belong to.
package com.google.android.gms.common.api.internal;

public interface zabf {
}
