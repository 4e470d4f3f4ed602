/*
 * Callback that receives a switch view and its new checked state.
 */
package settings.ui;

import com.welrovan.themefree.p019ui.main.meme.SwitchView;

public interface SwitchChangeListener {
    void onSwitchChanged(SwitchView switchView, boolean isChecked);
}
