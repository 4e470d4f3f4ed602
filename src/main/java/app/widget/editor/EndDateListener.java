package app.widget.editor;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.widget.DatePicker;

import app.api.client.DeferredRunnable;

import java.util.Calendar;

/**
 * Sets the start time to local midnight of the chosen day and runs a deferred task after 200 ms.
 */
public class EndDateListener implements DatePickerDialog.OnDateSetListener {
   public final SettingsPopup editor;

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      SettingsPopup editor = this.editor;
      Calendar calendar = Calendar.getInstance();
      // Month is zero-based; milliseconds keep their current value.
      calendar.set(year, month, dayOfMonth, 0, 0, 0);
      editor.countdownData.time = calendar.getTimeInMillis();
      (new Handler()).postDelayed((new DeferredRunnable(editor)), 200L);
   }

   public EndDateListener(SettingsPopup editor) {
      this.editor = editor;
   }
}
