/*
 * A full-screen overlay with a dimmed backdrop, a title, and a rounded card holding a scrolling
 * FolderItemsView. show fills the grid and animates the popup in; hide animates it out and then
 * calls close, which removes the overlay from its parent. Subclasses implement bindItem to decide
 * what a tapped app does.
 */
package folderview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

import app.icons.IconHelper;
import launcher.item.AppInfo2;

/**
 * A popup listing apps under a title, over a dimmed screen: it grows in, hide() fades it out and
 * close() takes it away. Subclasses say what a tap on an app does.
 */
@SuppressLint("ViewConstructor")
public abstract class FolderPopup extends RelativeLayout implements FolderItemsView.Listener {

    public final View dimView;
    public final RelativeLayout card;
    public final TextM titleView;
    public final FolderItemsView itemsView;

    public FolderPopup(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The dim layer fills the whole popup; the title and card are drawn above it.
        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#60000000"));
        addView(dimView, -1, -1);

        titleView = new TextM(context);
        // The title needs a real id so the card's BELOW rule can refer to it.
        titleView.setId(View.generateViewId());
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        // The title sits 30% of the screen width from the top, with 5% below it.
        titleParams.setMargins(0, width * 30 / 100, 0, width * 5 / 100);
        addView(titleView, titleParams);

        card = new RelativeLayout(context);
        card.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#66ffffff"), width * 6f / 100f));
        int padding = width * 4 / 100;
        card.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(width * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.BELOW, titleView.getId());
        cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(card, cardParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll area is fixed at 110% of the screen width (1188 px at 1080), and longer grids
        // scroll within it.
        card.addView(scrollView, new RelativeLayout.LayoutParams(-1, width * 110 / 100));
        itemsView = new FolderItemsView(context);
        // Each icon is passed to this popup's bindItem while it is created.
        itemsView.listener = this;
        scrollView.addView(itemsView, -1, -2);
    }

    public void show(String title, ArrayList<AppInfo2> apps) {
        titleView.setText(title);
        // Old icons must be removed first, because addItems clears its list but not the attached
        // views.
        itemsView.removeAllViews();
        itemsView.addItems(apps);
        itemsView.layoutItems();
        // Starting at alpha 0 and scale 0.8, the popup fades in while the card grows to full size,
        // both over 250 ms.
        setAlpha(0f);
        card.setScaleX(0.8f);
        card.setScaleY(0.8f);
        animate().alpha(1f).setDuration(250).start();
        card.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    public void hide() {
        card.animate().scaleX(0.8f).scaleY(0.8f).setDuration(250).start();
        // close runs as the fade's end action, so the popup stays attached until the fade
        // finishes.
        animate().alpha(0f).setDuration(250).withEndAction(this::close).start();
    }

    public void close() {
        // This stops the popup's own alpha animation; the card's scale animation is not cancelled.
        animate().cancel();
        // A popup with no parent is left as it is, so calling close a second time does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
