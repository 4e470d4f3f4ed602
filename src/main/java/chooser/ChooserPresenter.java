/*
 * Pairs one ChooserView with the app it was made for. Both references are fixed at construction
 * and are its only state.
 */
package chooser;

import dialogs.ItemChooser;
import launcher.item.AppInfo2;

/**
 * The folder choice for one app of a ChooserView; TaskRunner case 21 applies it.
 */
public class ChooserPresenter implements ItemChooser.ChooserListener {
    public final ChooserView chooserView;
    public final AppInfo2 app;

    public ChooserPresenter(ChooserView chooserView, AppInfo2 app) {
        this.chooserView = chooserView;
        this.app = app;
    }
}
