/*
 * Builds a widget-gallery panel for a countdown. It sets the header and texts, then fills a
 * FeedTheme with fonts, colors and a target time in the next calendar year. It then puts one
 * full-size, center-cropped ImageView in each of three cards. onShown renders the theme through
 * CountdownRenderer, sharing one bitmap between the first and third cards and rendering the second
 * with a different argument. The constructor calls onShown once after all three images exist, and
 * later calls redraw from the current targetInfo.
 */
package app.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import widget.ui.WidgetPanelView;

import app.model.FeedTheme;
import countdown.render.CountdownRenderer;

import java.util.Calendar;

public class CountdownWidget extends WidgetPanelView {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    public CountdownWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.countdown), R.drawable.sel_add_widget_org_red);

        appIcon.setImageResource(R.drawable.icon_app_launcher);
        bindTexts(new int[]{R.string.countdown_title}, new int[]{R.string.countdown_content});

        targetInfo = new FeedTheme(2, 2, context.getString(R.string.countdown));

        ((FeedTheme) targetInfo).font = "SFProTextMedium.otf";
        ((FeedTheme) targetInfo).secondaryFont = "SFProTextMedium.otf";
        ((FeedTheme) targetInfo).primaryColor = Color.parseColor("#eef3d2");
        ((FeedTheme) targetInfo).secondaryColor = -1;
        ((FeedTheme) targetInfo).tertiaryColor = Color.parseColor("#fc8884");
        ((FeedTheme) targetInfo).textColor = -1;
        ((FeedTheme) targetInfo).content = context.getString(R.string.countdown);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 9 is the tenth month, at 00:00 of the following year.
        // set(y, m, d, h, min) leaves seconds and milliseconds at the current values, so the
        // target shifts by under a minute between constructions.
        calendar.set(calendar.get(Calendar.YEAR) + 1, 9, 30, 0, 0);
        ((FeedTheme) targetInfo).time = calendar.getTimeInMillis();

        firstImage = new ImageView(context);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(firstImage, -1, -1);

        secondImage = new ImageView(context);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(secondImage, -1, -1);

        thirdImage = new ImageView(context);
        thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(thirdImage, -1, -1);

        // Runs last because onShown writes into all three image views, which must exist first.
        onShown();
    }

    @Override
    public void onShown() {
        // Cards 0 and 2 share one bitmap rendered with 16; card 1 gets its own bitmap, rendered
        // with 8.
        Bitmap bitmap = CountdownRenderer.createWidgetBitmap(getContext(), 16, (FeedTheme) targetInfo);
        firstImage.setImageBitmap(bitmap);
        thirdImage.setImageBitmap(bitmap);

        secondImage.setImageBitmap(CountdownRenderer.createWidgetBitmap(getContext(), 8, (FeedTheme) targetInfo));
    }
}
