/*
 * Click handler for SettingsPopup. The left and right views both lead to addWidget, after the
 * tapped one is recorded. The view with id 5444 opens a RenameDialog for the countdown content.
 * Any other view opens a date picker that allows only past days and reports to EndDateListener.
 */
package app.widget.editor;

import android.app.DatePickerDialog;
import android.view.View;

import app.theme.ui.ColorOkListener;

import com.welrovan.themefree.R;

import dialogs.RenameDialog;

import java.util.Calendar;

public final class PastDateClickListener implements View.OnClickListener {
    public final SettingsPopup editor;

    @Override
    public final void onClick(View view) {
        SettingsPopup editor = this.editor;
        if (view == editor.leftView || view == editor.rightView) {
            // selectedView is recorded before addWidget runs, so the popup knows which of the two
            // views was tapped.
            editor.selectedView = view;
            editor.addWidget(300, editor.info.getSize());
        } else if (view.getId() == 5444) {
            new RenameDialog(editor.getContext(), editor.countdownData.content, R.string.countdown, R.string.content_edit, new ColorOkListener(editor)).show();
        } else {
            Calendar instance = Calendar.getInstance();
            // Field 6 is DAY_OF_YEAR, so the picker opens on yesterday. setMaxDate uses yesterday
            // at the current time of day, which blocks today and later days.
            instance.add(6, -1);
            int i = instance.get(Calendar.YEAR);
            int i2 = instance.get(Calendar.MONTH);
            int i3 = instance.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(editor.getContext(), R.style.DatePickerTheme, new app.widget.editor.EndDateListener(editor), i, i2, i3);
            datePickerDialog.getDatePicker().setMaxDate(instance.getTimeInMillis());
            datePickerDialog.show();
        }
    }

    public PastDateClickListener(SettingsPopup settingsPopup) {
        this.editor = settingsPopup;
    }

}
