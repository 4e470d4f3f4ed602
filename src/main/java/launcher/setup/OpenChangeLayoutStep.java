/*
 * Setup step that opens the change-layout screen through the fragment's activity-result launcher,
 * setting pendingRequest to 20 just before the launch.
 */
package launcher.setup;

import android.content.Intent;

import com.welrovan.themefree.p019ui.layout.ActivityChangeLayout;

public class OpenChangeLayoutStep implements SetupFragment.SetupStep {
        public final SetupIntentLauncher callbacks;

        public OpenChangeLayoutStep(SetupIntentLauncher setupIntentLauncher) {
            this.callbacks = setupIntentLauncher;
        }

        @Override
        public void execute() {
            SetupFragment f = callbacks.fragment;
            f.pendingRequest = 20;
            f.activityLauncher.launch(new Intent(callbacks.fragment.getActivity(), ActivityChangeLayout.class), null);
        }
    }
