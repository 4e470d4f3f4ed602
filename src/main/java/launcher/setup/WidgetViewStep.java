/*
 * Setup step that lays the widget chooser over the root layout with a 300 ms fade-in and an end
 * action, and starts loading the app list if the fragment has none yet.
 */
package launcher.setup;

import androidx.emoji2.text.k_2;

import chooser.ChooserView;

public class WidgetViewStep implements SetupFragment.SetupStep {
        public final SetupIntentLauncher callbacks;

        public WidgetViewStep(SetupIntentLauncher setupIntentLauncher) {
            this.callbacks = setupIntentLauncher;
        }

        @Override
        public void execute() {
            SetupFragment f = callbacks.fragment;
            if (f.widgetView == null) {
                f.widgetView = new ChooserView(callbacks.fragment.getActivity());
                f.widgetView.setAlpha(0.0f);
            }
            // MATCH_PARENT (-1) both ways, and added only when not already a child.
            if (f.rootLayout.indexOfChild(f.widgetView) == -1) {
                f.rootLayout.addView(f.widgetView, -1, -1);
            }
            callbacks.fragment.widgetView.animate().alpha(1.0f).setDuration(300).withEndAction(new k_2(this)).start();
            if (f.themeItems == null) {
                f.loadThemeThumbnails();
            }
        }
    }
