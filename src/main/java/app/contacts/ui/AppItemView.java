/*
 * A list row that shows an app's icon, a one-line title and a right-aligned subtitle, with a thin
 * divider under it. The constructor builds every child view once and sizes each one as a fraction
 * of the screen width. bind then fills the views from an AppInfo2 and sets the row's visibility.
 * The row keeps the last bound app so that getApp and setVisibility(boolean) can read it, and a
 * null app always leaves the row hidden.
 */
package app.contacts.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import launcher.item.AppInfo2;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

@SuppressLint("WrongConstant")
public class AppItemView extends RelativeLayout {

    public final ImageView icon;
    public final TextM title;
    public final TextM subtitle;
    /**
     * Last value passed to bind, possibly null; setVisibility(boolean) reads it so an empty row
     * cannot be shown.
     */
    public AppInfo2 app;

    /**
     * A null app hides the row and returns before any child view is touched, so the title,
     * subtitle and icon keep whatever an earlier bind put there. Otherwise isShow alone chooses
     * between VISIBLE and GONE.
     */
    public void bind(AppInfo2 app, String tSubTitle,boolean isShow) {
        this.app = app;
        if (app == null) {
            setVisibility(GONE);
            return;
        } else {
            if (isShow) {
                setVisibility(VISIBLE);
            }else {
                setVisibility(GONE);
            }
        }
        // altLabel is used only when it is non-null and non-empty; otherwise label is shown.
        if (app.altLabel != null && !app.altLabel.isEmpty()) {
            title.setText(app.altLabel);
        } else {
            title.setText(app.label);
        }
        subtitle.setText(tSubTitle);

        // Same 15%-of-width size the constructor gives the icon's layout box, so the loaded image
        // matches it; on a 1080 px wide screen that is 162 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int iconSize = 15 * screenWidth / 100;
        IconHelper.loadIcon(icon, app, iconSize);
    }

    public AppInfo2 getApp() {
        return app;
    }

    @SuppressLint("ResourceType")
    public AppItemView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // layout icon
        icon = new ImageView(context);
        // The id lets the subtitle, title and separator rules below refer to the icon, since
        // RelativeLayout rules anchor on view ids.
        icon.setId(0x2c);
        int iconSize = 15 * screenWidth / 100;
        LayoutParams iconLayout = new LayoutParams(iconSize, iconSize);
        // Integer division: 1080 / 24 gives 45 px on every side of the icon.
        int margin = screenWidth / 24;
        iconLayout.setMargins(margin, margin, margin, margin);
        addView(icon, iconLayout);

        // layout sub title
        subtitle = new TextM(context);
        subtitle.setId(0x2d);
        subtitle.setTextColor(Color.parseColor("#aaffffff"));
        // Text size is in raw pixels at 2.5% of width, e.g. 27 px at 1080.
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 2.5 * screenWidth / 100);
        subtitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams subtitleLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // From here on margin means width / 25 (43 px at 1080), so the title padding and separator
        // margin use this value, not the icon margin.
        margin = screenWidth / 25;
        subtitleLayout.setMargins(0, 0, margin, 0);
        // Pinned to the end edge and stretched to the icon's vertical span, so its centered text
        // lines up with the icon.
        subtitleLayout.addRule(ALIGN_PARENT_END);
        subtitleLayout.addRule(ALIGN_TOP, icon.getId());
        subtitleLayout.addRule(ALIGN_BOTTOM, icon.getId());
        addView(subtitle, subtitleLayout);

        // layout title
        title = new TextM(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 3.5 * screenWidth / 100);
        title.setTextColor(Color.WHITE);
        title.setPadding(0, 0, margin, 0);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Placed between the icon's end and the subtitle's start, limited to one line with an end
        // ellipsis so a long label cannot run into the subtitle.
        titleLayout.addRule(START_OF, subtitle.getId());
        titleLayout.addRule(ALIGN_TOP, icon.getId());
        titleLayout.addRule(ALIGN_BOTTOM, icon.getId());
        titleLayout.addRule(END_OF, icon.getId());
        addView(title, titleLayout);

        // layout separator
        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.divider));
        // A 1 px line below the icon that starts at the icon's end, so it does not run under the
        // icon column.
        LayoutParams lineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLayout.addRule(END_OF, icon.getId());
        lineLayout.addRule(BELOW, icon.getId());
        lineLayout.setMargins(0, 0, margin, 0);
        addView(separator, lineLayout);
    }

    /**
     * Boolean overload that maps to the int setVisibility and forces GONE when no app is bound,
     * even if isVisible is true.
     */
    public void setVisibility(boolean isVisible) {
        int v = VISIBLE;
        if (!isVisible || app == null) {
            v = GONE;
        }
        setVisibility(v);
    }


}
