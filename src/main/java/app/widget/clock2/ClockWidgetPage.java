/*
 * Builds a clock widget panel with three preview cards: two squares at 42% of screen width and one
 * wide card at 78% by 36%. Each card holds a different clock view, and all three are given the
 * same ClockTheme stored in targetInfo. The constructor removes the inherited left, center and
 * right card views from panel and replaces the card fields with resized ones before filling them.
 * updatePageState copies pageIndex into that shared theme's style on animated calls, and dismiss
 * stops animation on all three clock views.
 */
package app.widget.clock2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.clock.ClockFaceRenderer;
import app.model.ClockTheme;
import app.widget.FourClockView;
import app.widget.GridClockView;
import app.widget.SingleClockView;
import widget.ui.FolderContent;
import widget.ui.WidgetPanelView;

public class ClockWidgetPage extends WidgetPanelView {
    public final FourClockView dayItem;
    public final GridClockView wideItem;
    public final SingleClockView analogItem;

    @SuppressLint("WrongConstant")
    public ClockWidgetPage(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.clock), R.drawable.sel_add_widget_org);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The icon is 15% of screen width; at 1080 px that is 162, and the second argument becomes
        // 42 * 162 / 180f = 37.8.
        int iconWidth = screenWidth * 15 / 100;
        appIcon.setImageBitmap(ClockFaceRenderer.drawPlainFace(context, iconWidth, 42 * iconWidth / 180f));
        bindTexts(new int[]{R.string.title_clock, R.string.title_clock_1, R.string.title_clock_1}, new int[]{R.string.content_clock, R.string.content_clock_1, R.string.content_clock_1});
        // This one instance is passed to all three clock views below, so the style written in
        // updatePageState lands on the object each of them received.
        this.targetInfo = new ClockTheme(2, 2, context.getString(R.string.clock));
        this.reversed = true;
        // The old card views are taken out of panel before the fields are reassigned; otherwise
        // they would remain in the layout beside the new cards.
        this.panel.removeView(this.leftCard.card);
        this.panel.removeView(this.centerCard.card);
        this.panel.removeView(this.rightCard.card);
        int width = getResources().getDisplayMetrics().widthPixels;
        int smallCardW = width * 42 / 100;
        int smallWidgetW = width * 78 / 100;
        this.leftCard = new FolderContent(createCard(getContext(), smallCardW, smallCardW), 0, 0, smallCardW);
        this.centerCard = new FolderContent(createCard(getContext(), smallCardW, smallCardW), 1, 0, smallCardW);
        // The wide card is 78% by 36% of screen width, for example 842 by 388 at 1080 px.
        this.rightCard = new FolderContent(createCard(getContext(), smallWidgetW, width * 36 / 100), 2, 0, smallWidgetW);
        this.analogItem = new SingleClockView(context);
        int clockIconSize = screenWidth * 42 / 100;
        analogItem.attachImage(new android.widget.ImageView(context), clockIconSize, clockIconSize);
        analogItem.setItemWidgetClock((ClockTheme) this.targetInfo);
        // The -1, -1 sizes are MATCH_PARENT, so each clock view fills its card.
        getCard(0).addView(analogItem, -1, -1);
        this.dayItem = new FourClockView(context);
        dayItem.attachImage(new android.widget.ImageView(context), clockIconSize, clockIconSize);
        dayItem.setItemWidgetClock((ClockTheme) this.targetInfo);
        getCard(1).addView(dayItem, -1, -1);
        this.wideItem = new GridClockView(context);
        wideItem.attachImage(new android.widget.ImageView(context), screenWidth * 78 / 100, screenWidth * 36 / 100);
        wideItem.setItemWidgetClock((ClockTheme) this.targetInfo);
        getCard(2).addView(wideItem, -1, -1);
        settingsButton.setVisibility(android.view.View.GONE);
    }

    @Override
    public void updatePageState(boolean animated) {
        super.updatePageState(animated);
        // Only animated updates change the style; non-animated calls leave the theme as it was.
        if (animated) ((ClockTheme) targetInfo).style = pageIndex;
    }

    @Override
    public void dismiss(boolean animated) {
        // After the base dismiss, animation is switched off on all three clock views.
        super.dismiss(animated);
        this.analogItem.setAnimating(false);
        this.dayItem.setAnimating(false);
        this.wideItem.setAnimating(false);
    }
}
