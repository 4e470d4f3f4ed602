// Stand-in for Google Play services base's ApiKey: identifies one API's client; compared by identity.
package com.google.android.gms.common.api.internal;

public final class ApiKey {
}
