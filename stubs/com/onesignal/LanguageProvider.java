// Stand-in for OneSignal's language provider (the OneSignal SDK is not served here): gives the language to
// report, under the member name its implementer uses.
package com.onesignal;

public interface LanguageProvider {
    String getOsLanguage();
}
