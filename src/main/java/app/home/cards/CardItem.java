/*
 * Builds the shared frame for the home-screen settings cards: a rounded card holding a
 * RelativeLayout content area with a header row of icon, title and subtitle at the top. Every size
 * is a fraction of the screen width, so the cards scale with the display. Subclasses add their own
 * controls to content, place them relative to the row by its id, and override save and
 * setViewWidget. bind fills the header once the widget is known.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextL;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("ResourceType")
public class CardItem extends CardView {

    public final ImageView icon;
    public final TextB title;
    public final TextL subtitle;
    public final LinearLayout row;

    public RelativeLayout content;
    public CardActionHandler actionHandler;

    public HomeScreenLayout host;
    public WobbleCardView viewWidget;

    public CardItem(Context c) {
        super(c, null);
        int width = getResources().getDisplayMetrics().widthPixels;

        setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        // Elevation is width/100 and the radius is width/18; on a 1080 px wide screen that gives
        // 10 px and 60 px.
        setCardElevation(width / 100);
        setRadius(width / 18);

        content = new RelativeLayout(c);
        addView(content, -1, -1);

        // Thiết lập layout linear row
        int _10 = (int) (3.7f * width / 100);
        row = new LinearLayout(c);
        // Subclasses anchor their description text BELOW id 121, so this id must stay in step with
        // those rules.
        row.setId(121);
        row.setPadding(_10, 0, _10, 0);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
        rlp.setMargins(0, _10, 0, 0);
        content.addView(row, rlp);

        // Thêm các hiển thị của thẻ
        icon = new ImageView(c);
        // The icon side is 7.7% of the width: (int)(7.7*1080/100) = 83 px on a 1080 px screen.
        // bind recomputes it with the same formula so the loaded image matches the view.
        int _icon_size = (int) (7.7f * width / 100);
        row.addView(icon, _icon_size, _icon_size);

        final LinearLayout ll = new LinearLayout(c);
        ll.setOrientation(LinearLayout.VERTICAL);
        // A zero width with weight 1 lets the text column take all the row space left after the
        // icon and any controls that subclasses append to row.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, -2, 1f);
        llp.setMargins((int) (2.4f * width / 100), 0, 0, 0);
        row.addView(ll, llp);

        title = new TextB(c);
        title.setTextColor(Color.WHITE);
        title.setMaxLines(1);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * width / 100f);
        ll.addView(title, -2, -2);

        subtitle = new TextL(c);
        subtitle.setTextColor(Color.parseColor("#8e8e8f"));
        subtitle.setMaxLines(1);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.5f * width / 100f);
        ll.addView(subtitle, -2, -2);
    }

    public void bind(int _icon, String sub, int _title) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The corner radius uses integer math, icon size * 42 / 180, so 83 * 42 / 180 = 19 px.
        // CenterCrop is listed first so the rounding applies to the cropped square.
        int _icon_size = (int) (7.7f * width / 100);
        Transformation[] trans = new Transformation[]{
                new CenterCrop(), new RoundedCorners(_icon_size * 42 / 180)
        };
        RequestOptions imageOptions = new RequestOptions()
                .override(_icon_size, _icon_size).transform(trans);
        // _icon is a drawable resource id and _title a string resource id; sub is shown as given.
        Glide.with(icon).load(_icon).apply(imageOptions).into(icon);
        subtitle.setText(sub);
        title.setText(_title);
    }

    /**
     * The base version does nothing; subclasses override it to write their edited state back to
     * the widget's model.
     */
    public void save() {

    }

    /**
     * Subclasses call this first and then read viewWidget.getApps() to fill their controls.
     */
    public void setViewWidget(WobbleCardView ww) {
        viewWidget = ww;
    }
}
