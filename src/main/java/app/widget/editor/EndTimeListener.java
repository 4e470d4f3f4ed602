/*
 * Time-picker callback for SettingsPopup: it applies the picked time to the stored countdown time,
 * shows a confirmation toast and redraws the popup preview.
 */
package app.widget.editor;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.util.Calendar;

/**
 * Applies hour and minute to the existing start time, keeping its day.
 */
public class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
   public final SettingsPopup editor;

   @Override
   public void onTimeSet(TimePicker picker, int hour, int minute) {
      SettingsPopup editor = this.editor;
      Calendar calendar = Calendar.getInstance();
      // Starting from the stored value keeps its date. Fields 11, 12 and 13 are HOUR_OF_DAY,
      // MINUTE and SECOND, so picking 14:30 on a value at midnight gives 14:30:00 on the same day.
      calendar.setTimeInMillis(editor.countdownData.time);
      calendar.set(11, hour);
      calendar.set(12, minute);
      calendar.set(13, 0);
      editor.countdownData.time = calendar.getTimeInMillis();
      Toast.makeText(editor.getContext(), editor.getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
      editor.refreshPreview();
   }

   public EndTimeListener(SettingsPopup editor) {
      this.editor = editor;
   }
}
