/*
 * Runnable that performs one deferred action whose kind is fixed by the constructor overload used.
 * Each overload stores a task id and the target. run() switches on the id and casts the target
 * back to the matching type. SearchView.show posts one of these with a 200 ms delay to raise the
 * keyboard.
 */
package app.search;

import android.app.TimePickerDialog;

import app.drawer.SearchPanel;
import app.home.cards.PhotosCard;
import app.icons.AnimationHelper;
import app.widget.editor.CountdownEditor;
import app.widget.editor.TimeSetListener;
import app.widget.picker.WidgetPickerPanel;

import com.welrovan.themefree.R;

import dialogs.ConfirmDialog;

import java.util.Calendar;

import widget.ui.WidgetPanelView;

import app.weather.SettingsRedirectCallback;
import app.weather.LocationFetcher;

public final class DeferredTask implements Runnable {
    /**
     * Values 0 to 7, set only by the constructors below; it decides which cast run() applies to
     * target.
     */
    public final int taskId; // Identifier for the task (method)
    public final Object target; // The target object for the task
    public DeferredTask(PhotosCard target) {
        taskId = 5;
        this.target = target;
    }
    public DeferredTask(WidgetPickerPanel target) {
        taskId = 6;
        this.target = target;
    }
    // Constructor variants for different classes
    public DeferredTask(CountdownEditor target) {
        taskId = 4;
        this.target = target;
    }
    public DeferredTask(WidgetPanelView target) {
        taskId = 7;
        this.target = target;
    }
    // Overloaded constructors
    public DeferredTask(SearchView target) {
        taskId = 0;
        this.target = target;
    }
    public DeferredTask(PhonePickerPopup target) {
        taskId = 1;
        this.target = target;
    }
    public DeferredTask(LocationFetcher target) {
        taskId = 2;
        this.target = target;
    }
    public DeferredTask(SearchPanel target) {
        taskId = 3;
        this.target = target;
    }
    @Override
    public void run() {
        // Ids 0 to 6 have their own cases; the remaining id, 7, reaches the default branch, which
        // casts to WidgetPanelView.
        switch (taskId) {
            case 0:
                AnimationHelper.showKeyboard(((SearchView) target).getContext(), ((SearchView) target).searchInput);
                break;

            case 1:
                // Works only when the popup's resultCallback is a SearchListenerOne; its owner is
                // the search view whose recommendation view is removed.
                SearchView searchView = ((SearchListenerOne) ((PhonePickerPopup) target).resultCallback).owner;
                searchView.removeView(searchView.recommendView);
                break;

            case 2:
                // Asks the user to turn on location; the SettingsRedirectCallback receives the
                // same fetcher.
                new ConfirmDialog(((LocationFetcher) target).activity,
                        ((LocationFetcher) target).activity.getString(R.string.Turn_on_location),
                        ((LocationFetcher) target).activity.getString(R.string.loc_content),
                        new SettingsRedirectCallback((LocationFetcher) target)
                ).show();
                break;
            case 3:
                // The panel is removed from its host's root layout only while it is attached, so a
                // second run does nothing extra.
                if (((SearchPanel) target).host.getRlAll().indexOfChild(((SearchPanel) target)) != -1) {
                    ((SearchPanel) target).host.getRlAll().removeView(((SearchPanel) target));
                }
                break;
            case 4:
                CountdownEditor countdownEditor = (CountdownEditor) target; // Cast target to CountdownEditor
                // Get the current time
                Calendar currentDate = Calendar.getInstance();
                // Launch TimePickerDialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        countdownEditor.getContext(),
                        R.style.DatePickerTheme,
                        new TimeSetListener(countdownEditor),
                        currentDate.get(Calendar.HOUR_OF_DAY), // Hour
                        currentDate.get(Calendar.MINUTE), // Minute
                        true // Use 24-hour format
                );
                timePickerDialog.show();
                break;

            // Shows the newest entry: with 5 photo paths, the recycler scrolls to position 4.
            case 5:
                ((PhotosCard) target).recycler.scrollToPosition(((PhotosCard) target).photoPaths.size() - 1);
                break;

            case 6:
                // Same detach as case 3, then the host's status view is set back to the one the
                // panel kept.
                if (((WidgetPickerPanel) target).host.getRlAll().indexOfChild(((WidgetPickerPanel) target)) != -1) {
                    ((WidgetPickerPanel) target).host.getRlAll().removeView(((WidgetPickerPanel) target));
                }
                ((WidgetPickerPanel) target).host.setStatusView(((WidgetPickerPanel) target).statusView);
                break;
            // All three cards are reset; if the panel is open, it returns to page index 1 and
            // refreshes its page state.
            default:
                ((WidgetPanelView) target).leftCard.reset();
                ((WidgetPanelView) target).centerCard.reset();
                ((WidgetPanelView) target).rightCard.reset();
                if (((WidgetPanelView) target).opened) {
                    ((WidgetPanelView) target).pageIndex = 1;
                    ((WidgetPanelView) target).updatePageState(true);
                }
                break;
        }
    }
}
