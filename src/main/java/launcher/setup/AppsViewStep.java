/*
 * Setup step that lays the all-apps view over the fragment's root layout and fades it in. When the
 * fade ends, it fills the view with the fragment's app list if that list exists; otherwise it
 * starts a background load.
 */
package launcher.setup;

import allapps.AllAppsView;

public class AppsViewStep implements SetupFragment.SetupStep {
        public final SetupIntentLauncher callbacks;

        public AppsViewStep(SetupIntentLauncher setupIntentLauncher) {
            this.callbacks = setupIntentLauncher;
        }

        @Override
        public void execute() {
            SetupFragment f = callbacks.fragment;
            // Created once and reused. It starts fully transparent so the 300 ms animation fades
            // it in from zero.
            if (f.appsView == null) {
                f.appsView = new AllAppsView(callbacks.fragment.getActivity());
                f.appsView.setAlpha(0.0f);
            }
            // Added only when absent, since a view cannot be attached twice; -1, -1 is
            // MATCH_PARENT for width and height.
            if (f.rootLayout.indexOfChild(f.appsView) == -1) {
                f.rootLayout.addView(f.appsView, -1, -1);
            }
            callbacks.fragment.appsView.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    SetupFragment f = callbacks.fragment;
                    if (f.themeItems != null) {
                        f.appsView.setAllApp(f.themeItems);
                    }
                }
            }).start();
            // If the list is still loading when the fade ends, the end action skips filling the
            // view.
            if (f.themeItems == null) {
                f.loadThemeThumbnails();
            }
        }
    }
