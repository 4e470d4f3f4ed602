/*
 * Listener passed to AppLovinSdk.initializeSdk by SetupFragment; it keeps a reference to the
 * fragment but does nothing when initialization finishes.
 */
package launcher.setup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

        public final SetupFragment fragment;

        public AppLovinInitListener(SetupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
            // Nothing to do once the SDK is ready
        }
    }
