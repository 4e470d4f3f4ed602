/*
 * Time-picker callback for CountdownEditor: it keeps the stored date, applies the chosen hour and
 * minute with seconds at zero, shows a toast and redraws the preview.
 */
package app.widget.editor;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.util.Calendar;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
   public final CountdownEditor editor;

   @Override
   public void onTimeSet(TimePicker picker, int hour, int minute) {
      CountdownEditor editor = this.editor;
      Calendar calendar = Calendar.getInstance();
      // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. For example, picking 09:05 on a
      // midnight value gives 09:05:00 on the same day.
      calendar.setTimeInMillis(editor.countdownData.time);
      calendar.set(11, hour);
      calendar.set(12, minute);
      calendar.set(13, 0);
      editor.countdownData.time = calendar.getTimeInMillis();
      Toast.makeText(editor.getContext(), editor.getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
      editor.refreshPreview();
   }

   public TimeSetListener(CountdownEditor editor) {
      this.editor = editor;
   }
}
