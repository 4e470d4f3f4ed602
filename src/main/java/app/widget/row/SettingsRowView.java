/*
 * A horizontal settings row with a weighted text label and a square icon, both sized from the
 * screen width. The label turns white when the stored theme is dark. Clicking the row casts
 * listener to ActionMenu and runs a TaskRunnable built from that menu and item; with no listener
 * set, a click does nothing.
 */
package app.widget.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.icons.AppPrefs;

import com.welrovan.themefree.custom.TextM;

import menu.ActionMenu;

import app.api.client.TaskRunnable;

import model.ShortcutIcon;

@SuppressLint("WrongConstant")
public class SettingsRowView extends LinearLayout implements View.OnClickListener {

    /**
     * Empty marker type; onClick needs the assigned object to be an ActionMenu, or the cast
     * throws.
     */
    public interface OnRowClickListener {
    }

    public final TextM label;
    public final ImageView icon;
    /**
     * Passed as-is to the TaskRunnable on each click; stays null if never assigned.
     */
    public ShortcutIcon item;

    public OnRowClickListener listener;

    public SettingsRowView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params;

        int with_screen = getResources().getDisplayMetrics().widthPixels;

        label = new TextM(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, with_screen * 3.6f / 100.0f);
        label.setTextColor(Color.BLACK);

        params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        params.setMargins((int) (with_screen * 4.5f / 100.0f), 0, 0, 0);
        addView(label, params);

        icon = new ImageView(context);
        // The icon side is 5.3% of the width, 57 px at 1080 px, with 48 px margins on each side.
        int s = (int) (with_screen * 5.3f / 100.0f);
        params = new LinearLayout.LayoutParams(s, s);
        params.setMargins((int) (with_screen * 4.5f / 100.0f), 0, (int) (with_screen * 4.5f / 100.0f), 0);
        addView(icon, params);

        setOnClickListener(this);

        if (AppPrefs.isThemeLauncher(context)) {
            label.setTextColor(Color.BLACK);
        } else {
            label.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            ActionMenu actionMenu = (ActionMenu) listener;
            actionMenu.runTask(new TaskRunnable(actionMenu, item));
        }
    }
}
