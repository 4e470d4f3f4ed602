/*
 * Setup step that lays the hidden-apps view over the root layout with a 300 ms fade-in, and starts
 * loading the fragment's app list if it is not loaded yet.
 */
package launcher.setup;

import androidx.appcompat.widget.c1_2;

import app.hidden.HiddenAppsView;

public class IconsViewStep implements SetupFragment.SetupStep {
        public final SetupIntentLauncher callbacks;

        public IconsViewStep(SetupIntentLauncher setupIntentLauncher) {
            this.callbacks = setupIntentLauncher;
        }

        @Override
        public void execute() {
            SetupFragment f = callbacks.fragment;
            if (f.iconsView == null) {
                f.iconsView = new HiddenAppsView(callbacks.fragment.getActivity());
                f.iconsView.setAlpha(0.0f);
            }
            // Added with MATCH_PARENT (-1) both ways, and only when not already a child, since one
            // view cannot have two parents.
            if (f.rootLayout.indexOfChild(f.iconsView) == -1) {
                f.rootLayout.addView(f.iconsView, -1, -1);
            }
            callbacks.fragment.iconsView.animate().alpha(1.0f).setDuration(300).withEndAction(new c1_2(this)).start();
            if (f.themeItems == null) {
                f.loadThemeThumbnails();
            }
        }
    }
