/*
 * Preview panel for a day-counter widget. The constructor fills in the header, icon and texts,
 * then builds a PostTheme with a fixed font, colors, label and a start date in the previous year,
 * and puts one image view into each of the panel's first three cards. onShown renders that theme
 * into bitmaps for the views, and the constructor calls it last, once all three views exist.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.model.PostTheme;
import widget.ui.WidgetPanelView;

import java.util.Calendar;

public class DayCounterWidget extends WidgetPanelView {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    public DayCounterWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.day_counter), R.drawable.sel_add_widget_day_counter);
        appIcon.setImageResource(R.drawable.icon_app_launcher);
        int[] leftText = {R.string.day_counter};
        int[] rightText = {R.string.day_counter_content};
        bindTexts(leftText, rightText);
        PostTheme widgetTheme = new PostTheme(2, 2, context.getString(R.string.day_counter));
        // targetInfo keeps the theme for onShown, which casts it back to PostTheme.
        targetInfo = widgetTheme;
        widgetTheme.font = "SFProTextMedium.otf";
        widgetTheme.primaryColor = Color.parseColor("#067d68");
        ((PostTheme) targetInfo).secondaryColor = -1;
        ((PostTheme) targetInfo).tertiaryColor = Color.parseColor("#50d5b7");
        ((PostTheme) targetInfo).textColor = -1;
        ((PostTheme) targetInfo).content = context.getString(R.string.day_counter);
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 9 is October: the start is October 30 of last year
        // at 00:00, with seconds and milliseconds kept from the current time.
        calendar.set(calendar.get(Calendar.YEAR) - 1, 9, 30, 0, 0);
        ((PostTheme) targetInfo).time = calendar.getTimeInMillis();
        firstImage = new ImageView(context);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT for both width and height, so each image fills its card and is
        // center-cropped.
        getCard(0).addView(firstImage, -1, -1);
        secondImage = new ImageView(context);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(secondImage, -1, -1);
        thirdImage = new ImageView(context);
        thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(thirdImage, -1, -1);
        onShown();
    }

    @Override
    public void onShown() {
        // One bitmap rendered with 16 is shared by the first and third images; the second image
        // gets a separate one rendered with 8.
        Bitmap widgetBitmap = widget.DayCounterWidget.createWidgetBitmap(getContext(), 16, (PostTheme) targetInfo);
        firstImage.setImageBitmap(widgetBitmap);
        thirdImage.setImageBitmap(widgetBitmap);
        secondImage.setImageBitmap(widget.DayCounterWidget.createWidgetBitmap(getContext(), 8, (PostTheme) targetInfo));
    }
}
