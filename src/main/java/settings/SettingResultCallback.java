/*
 * One-method callback through which a chosen settings tool's Intent is passed on to be started.
 */
package settings;

import android.content.Intent;

/**
 * Receives the intent of a settings tool chosen in SettingsView; SetupIntentLauncher starts it,
 * after an interstitial when one is ready.
 */
public interface SettingResultCallback {
    void onSettingResult(Intent intent);
}
