// Stand-in for Google Play services base's sign-in client (R8 name zae): a client that signs in and answers
// through zac.
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zac;

public interface zae extends Api.Client {
    void zad(zac callbacks);
}
