/*
 * Builds one list row with an app icon at the start, a single-line label beside it and a faint
 * divider under the label column. Every size is a fixed fraction of the screen width, so rows
 * scale with the display. The constructor creates and positions the three child views, and setApp
 * fills them for a given app afterwards. The label and divider are positioned by rules that refer
 * to the icon's id, so the icon must get its id before those rules are built.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.folder.FolderIconView;
import app.icons.IconHelper;
import com.welrovan.themefree.custom.TextM;
import launcher.item.AppInfo2;

public class AppItemView extends RelativeLayout {

    public final TextM label;
    public final ClickableImageView icon;
    public final View divider;

    public void setApp(AppInfo2 app) {
        // altLabel, when set, takes precedence over the plain label.
        String text = app.altLabel != null ? app.altLabel : app.label;
        label.setText(text);

        // 12.5% size icon
        int size = (int) (getResources().getDisplayMetrics().widthPixels * 12.5f/100);
        // Uses the same icon size as the constructor; on a 1080-pixel-wide screen that is 135
        // pixels.
        IconHelper.loadIcon(icon, app, size);
    }

    @SuppressLint("ResourceType")
    public AppItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        icon = new ClickableImageView(context);
        // The fixed id is what the RelativeLayout rules for the label and divider below refer to.
        icon.setId(23);

        // 12.5% size icon
        int size = (int) (screenWidth * 12.5f/100);
        LayoutParams params = new LayoutParams(size, size);

        // 7% margin left/right, 3% margin top/bottom
        int marginW = screenWidth * 7/100;
        // With a 1080-pixel width, integer division gives marginW 75 (7560/100) and marginH 32
        // (3240/100).
        int marginH = screenWidth * 3/100;
        params.setMargins(marginW, marginH, marginW, marginH);

        addView(icon , params);

        label = new TextM(context);
        label.setTextColor(Color.WHITE);
        // 4% text size
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4/100);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);

        // 6% padding
        int space = screenWidth * 3/50;
        // 3/50 is the 6% padding; 1080 pixels gives 64 pixels of end padding after integer
        // division.
        label.setPadding(0, 0, space, 0);

        // The label fills the parent, but ALIGN_TOP and ALIGN_BOTTOM clamp its height to the
        // icon's, so CENTER_VERTICAL centres the text against the icon.
        LayoutParams params2 = new LayoutParams(-1, -1);
        params2.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        params2.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        params2.addRule(RelativeLayout.END_OF, icon.getId());

        addView(label, params2);

        divider = new FolderIconView(context);
        divider.setBackgroundColor(Color.parseColor("#40ffffff"));
        // A one-pixel line; END_OF and BELOW put it under the icon row and start it after the
        // icon, so it spans only the label column.
        LayoutParams params3 = new LayoutParams(-1, 1);
        params3.setMargins(0, 0, space, 0);

        params3.addRule(RelativeLayout.END_OF, icon.getId());
        params3.addRule(RelativeLayout.BELOW, icon.getId());

        addView(divider, params3);
    }
}
