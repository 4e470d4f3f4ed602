/*
 * Setup step that lays the icon-picker panel over the root layout and fades it in over 300 ms.
 * Once the fade ends and the app list exists, it shows the list in the picker. If the list is
 * still null, a background load starts.
 */
package launcher.setup;

import ui.iconpicker.IconPickerDialog;

public class ThemeViewStep implements SetupFragment.SetupStep {
        public final SetupIntentLauncher callbacks;

        public ThemeViewStep(SetupIntentLauncher setupIntentLauncher) {
            this.callbacks = setupIntentLauncher;
        }

        @Override
        public void execute() {
            SetupFragment f = callbacks.fragment;
            if (f.themeView == null) {
                f.themeView = new IconPickerDialog(callbacks.fragment.getActivity());
                f.themeView.setAlpha(0.0f);
            }
            if (f.rootLayout.indexOfChild(f.themeView) == -1) {
                f.rootLayout.addView(f.themeView, -1, -1);
            }
            callbacks.fragment.themeView.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    SetupFragment f = callbacks.fragment;
                    if (f.themeItems != null) {
                        // The fragment is passed as the picker's dismiss listener, since
                        // SetupFragment implements IconPickerDialog.DismissListener.
                        f.themeView.show(f.themeItems, f.rootLayout, f);
                    }
                }
            }).start();
            if (f.themeItems == null) {
                f.loadThemeThumbnails();
            }
        }
    }
