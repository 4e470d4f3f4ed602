/*
 * Settings card for an app widget: the header shows the app's icon and label, a pill row with a
 * switch toggles the widget's background, and a separate button opens a color picker.
 * setViewWidget looks up the widget's package in the host's app list to get its icon, and sets the
 * switch image from showBackground. save asks the AppWidgetCardView to update its background. The
 * static defaultValue is the constant read by the listeners that ignore their input.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import java.util.Iterator;

import app.folder.AppWidgetCardView;
import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import app.icons.IconHelper;
import app.model.AppBackground;
import launcher.item.AppInfo2;

@SuppressLint("ResourceType")
public class WidgetCard extends SummaryCard {

    /**
     * Fixed at 0 by the static block.
     */
    public static final int defaultValue;

    public final ImageView switchIcon;

    static {
        defaultValue = 0;
    }

    @Override
    public void save() {
         ((AppWidgetCardView) viewWidget).updateBackground();
    }

    @Override
    public void setViewWidget(WobbleCardView ww) {
        super.setViewWidget(ww);
        AppBackground appBackground = (AppBackground) ww.getApps();
        Bitmap icon = null;
        // host must be set before this call; its allApps list is searched in order for the first
        // entry with the widget's packageName.
        HomeScreenLayout host = this.host;
        String str = appBackground.packageName;
        Iterator<AppInfo2> it = host.allApps.iterator();
        while (true) {
            if (it.hasNext()) {
                AppInfo2 next = it.next();
                if (next.packageName.equals(str)) {
                    icon = next.loadIcon(host.getContext());
                    break;
                }
            } else {
                break;
            }
        }
        String label = ww.getApps().label;
        // A found icon is set directly, without the rounding that bind applies; otherwise bind
        // loads the launcher drawable instead.
        if (icon != null) {
            this.icon.setImageBitmap(icon);
            this.subtitle.setText(label);
            this.title.setText(R.string.widget);
        } else {
            bind(R.drawable.icon_app_launcher, label, R.string.widget);
        }

        int typedArrayId = appBackground.showBackground ? R.drawable.switch_on : R.drawable.switch_off;
        ImageView imageView = this.switchIcon;
        imageView.setImageResource(typedArrayId);
    }

    public WidgetCard(Context c) {
        super(c);
        heading.setText(R.string.setting);
        detail.setText(R.string.content_setting_system);
        int width = getResources().getDisplayMetrics().widthPixels;
        float _50 = 12.4f * width / 100f;

        // The pill height _8 is 12.4% of the width, truncated: 133 px at 1080. The same value
        // sizes the switch and the color button.
        int _8 = (int) _50;
        int _10 = (int) (3.7f * width / 100);
        LinearLayout ll = new LinearLayout(c);
        ll.setId(1343);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#2c2c2e"), _50));
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(-1, _8);
        int _15 = (int) (3.8f * width / 100);
        int _bottom = (int) (41.6f * width / 100);
        // The geometry matches ClockCard's pill: 41 px side margins and a 449 px bottom margin at
        // 1080.
        plp.setMargins(_15, 0, _15, _bottom);
        plp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(ll, plp);

        final TextView name = new TextM(c);
        name.setText(R.string.show_bg);
        name.setTextColor(Color.parseColor("#3478f6"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * width / 100f);
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setMaxLines(1);
        int _11 = (int) (4.4f * width / 100);
        name.setPadding(_11, 0, _11, 0);
        ll.addView(name, new LinearLayout.LayoutParams(0, -2, 1f));

        switchIcon = new ImageView(c);
        // The horizontal padding is two thirds of the vertical padding: 26 px and 39 px at 1080.
        int distance = _10 * 2 / 3;
        switchIcon.setPadding(distance, _10, distance, _10);
        switchIcon.setOnClickListener(new SwitchClickListener(this));
        ll.addView(switchIcon, _8, _8);
        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(-2, -2);
        hlp.addRule(RelativeLayout.ABOVE, ll.getId());
        hlp.setMargins((int) (8.2f * width / 100), 0, 0, (int) (2.2f * width / 100));
        content.addView(heading, hlp);

        ImageView _add_photo = new ImageView(c);
        _add_photo.setImageResource(R.drawable.ic_color);
        _add_photo.setOnClickListener(new ColorPickClickListener(this));
        RelativeLayout.LayoutParams olp = new RelativeLayout.LayoutParams(_8, _8);
        // A bottom margin of _bottom - _8 - _10/4 puts the button just under the pill: 449 - 133 -
        // 9 = 307 px at 1080. Its top is then 9 px below the pill's lower edge, aligned to the
        // card's end edge.
        olp.setMargins(0, 0, _15, _bottom - _8 - _10 / 4);
        olp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        olp.addRule(RelativeLayout.ALIGN_PARENT_END);
        content.addView(_add_photo, olp);
    }
}
