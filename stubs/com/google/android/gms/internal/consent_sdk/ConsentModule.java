// Stand-in for a User Messaging Platform internal (the UMP SDK is not served here): the module that holds the
// consent form's source.
package com.google.android.gms.internal.consent_sdk;

public final class ConsentModule {
    public final Object source;

    public ConsentModule(Object source) {
        this.source = source;
    }
}
