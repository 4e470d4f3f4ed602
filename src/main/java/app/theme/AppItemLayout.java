/*
 * Builds a list row with a selectable background, an icon, a one-line label and a bottom divider,
 * and can later add a trailing arrow or a toggle. Sizes come from the screen width. When a toggle
 * is added, its changes come back through ToggleStatusCallback to the StatusListener passed to
 * addToggle, together with this row.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.icons.AppPrefs;
import app.ui.toggle.SwitchContainer;

public class AppItemLayout extends RelativeLayout {
    public final ImageView icon;
    public final TextM label;
    public final View divider;
    public SwitchContainer toggle;
    public StatusListener listener;

    @SuppressLint("ResourceType")
    public AppItemLayout(Context context) {
        super(context);
        setBackgroundResource(R.drawable.sel_item_main);
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 25;
        int padding = width / 7;
        icon = new ImageView(context);
        icon.setId(123);
        // Example on a 1080 px screen: margin = 43, padding = 154, icon size = 154 - 64 = 90 px.
        int size = padding - margin * 3 / 2;
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, 0, margin, 0);
        params.addRule(CENTER_VERTICAL);
        addView(icon, params);

        label = new TextM(context);

        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        if(AppPrefs.isThemeLauncher(context)){
            label.setTextColor(Color.BLACK);
        }else{
            label.setTextColor(Color.WHITE);
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100f);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(END_OF, icon.getId());
        // The end margin of padding keeps the label clear of an arrow or toggle added at the row's
        // end.
        params.setMargins(0, 0, padding, 0);
        addView(label, params);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40555555"));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The divider starts where the icon ends, so it runs under the label rather than under the
        // icon.
        params.addRule(END_OF, icon.getId());
        addView(divider, params);
    }

    public void addArrow() {
        int margin = getResources().getDisplayMetrics().widthPixels / 25;
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.ic_item_next_main);
        // On a 1080 px screen margin is 43, so the arrow is 28 px square with a 21 px end margin.
        int size = margin * 2 / 3;
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(0, 0, margin / 2, 0);
        addView(arrow, params);
    }

    /**
     * The listener is stored before the toggle is created so ToggleStatusCallback can reach it
     * once the switch reports a change. A second call adds another switch, and toggle keeps only
     * the newer one.
     */
    public void addToggle(StatusListener listener, boolean isOn) {
        this.listener = listener;
        toggle = new SwitchContainer(getContext());
        toggle.setStatus(isOn);
        toggle.setStatusResult(new ToggleStatusCallback(this));
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example for 1080 px: height = 68, and width = 68 * 13.6 / 8.3, truncated to 111 px.
        int height = (int) (width * 6.3f / 100f);
        int logicWidth = (int) (height * 13.6f / 8.3f);
        LayoutParams params = new LayoutParams(logicWidth, height);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        int margin = width / 25;
        params.setMargins(0, 0, margin / 2, 0);
        addView(toggle, params);
    }

    /**
     * The label's string resource id also becomes this row's view id, so rows can be told apart by
     * their label.
     */
    public void bind(int icon, int label) {
        setId(label);
        this.icon.setImageResource(icon);
        this.label.setText(label);
    }

    /**
     * Does nothing on rows that have no toggle.
     */
    public void setStatus(boolean isOn) {
        if (toggle != null) {
            toggle.setStatus(isOn);
        }
    }

    public String getPkg() {
        return null;
    }

    public interface StatusListener {
        void onStatusChanged(AppItemLayout layout, boolean isOn);
    }
}
