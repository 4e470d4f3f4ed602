// Stand-in for a User Messaging Platform internal (the UMP SDK is not served here): a provider of the consent
// form's wrapper.
package com.google.android.gms.internal.consent_sdk;

public interface WidgetProvider {
    Object createWidget();
}
