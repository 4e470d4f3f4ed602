/*
 * Date callback for CountdownEditor: it stores local midnight of the chosen day as the countdown
 * time, then posts a DeferredTask on a Handler for the current thread after 200 ms.
 */
package app.widget.editor;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.widget.DatePicker;

import app.search.DeferredTask;

import java.util.Calendar;

public class StartDateListener implements DatePickerDialog.OnDateSetListener {
   public final CountdownEditor editor;

   @Override
   public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
      CountdownEditor editor = this.editor;
      Calendar calendar = Calendar.getInstance();
      // Hours, minutes and seconds are set to 0.
      calendar.set(i, i2, i3, 0, 0, 0);
      editor.countdownData.time = calendar.getTimeInMillis();
      (new Handler()).postDelayed((new DeferredTask(editor)), 200L);
   }

   public StartDateListener(CountdownEditor editor) {
      this.editor = editor;
   }
}
