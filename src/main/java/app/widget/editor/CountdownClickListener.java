/*
 * Click handler shared by the three buttons CountdownEditor adds to its panel. The avatar button
 * calls addWidget with the item size. The button with id 5444 opens a RenameDialog to edit the
 * countdown content. Any other view opens a date picker limited to future days, whose result goes
 * to StartDateListener.
 */
package app.widget.editor;

import android.app.DatePickerDialog;
import android.view.View;

import com.welrovan.themefree.R;

import dialogs.RenameDialog;

import java.util.Calendar;

public final class CountdownClickListener implements View.OnClickListener {
    public final CountdownEditor editor;

    @Override
    public final void onClick(View view) {
        CountdownEditor editor = this.editor;
        // The avatar view is matched by identity before ids are checked.
        if (view == editor.avatarView) {
            editor.addWidget(300, editor.info.getSize());
        } else if (view.getId() == 5444) {
            new RenameDialog(editor.getContext(), editor.countdownData.content, R.string.countdown, R.string.content_edit, new androidx.lifecycle.DelegatingHolder(editor)).show();
        } else {
            Calendar instance = Calendar.getInstance();
            // Field 6 is DAY_OF_YEAR, so the picker opens on tomorrow. setMinDate uses that same
            // instant, tomorrow at the current time of day, so today and earlier days cannot be
            // chosen.
            instance.add(6, 1);
            int i = instance.get(Calendar.YEAR);
            int i2 = instance.get(Calendar.MONTH);
            int i3 = instance.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(editor.getContext(), R.style.DatePickerTheme, new app.widget.editor.StartDateListener(editor), i, i2, i3);
            datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis());
            datePickerDialog.show();
        }
    }

    public CountdownClickListener(CountdownEditor countdownEditor) {
        this.editor = countdownEditor;
    }
}
