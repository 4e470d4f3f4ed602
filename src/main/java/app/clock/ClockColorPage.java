/*
 * Builds the colour clock's preview sheet. A ContactItemTheme with fixed fonts and colours is
 * stored in targetInfo, and three image cards are added. onShown then renders the theme into them
 * at sizes 4, 8 and 16. The theme's place comes from the saved weather data through placeOf, so
 * the preview shows that city's time.
 */
package app.clock;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import app.icons.AppPrefs;
import app.model.ContactItemTheme;
import app.util.text.WidgetRenderer;
import country.Country;

import java.util.Locale;

import weathermodel.WeatherData;
import widget.ui.WidgetPanelView;

/**
 * Preview sheet of the colour (digital) clock, in its three sizes. The sheet opens after the
 * location and weather step, so the clock is set to the place found there: its time zone, and its
 * city as the name the styles show.
 */
public class ClockColorPage extends WidgetPanelView {
    public final ImageView smallImage;
    public final ImageView wideImage;
    public final ImageView largeImage;

    public ClockColorPage(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.color_clock), R.drawable.sel_add_widget_color_clock);
        appIcon.setImageResource(R.drawable.im_title_color_clock);
        bindTexts(new int[]{R.string.color_clock}, new int[]{R.string.content_clock});
        ContactItemTheme theme = new ContactItemTheme(2, 2, context.getString(R.string.color_clock));
        targetInfo = theme;
        theme.font = "SFProTextMedium.otf";
        theme.secondaryFont = "SFProTextLight.otf";
        theme.primaryColor = Color.parseColor("#fbc2eb");
        // -1 is 0xFFFFFFFF, opaque white.
        theme.secondaryColor = -1;
        theme.tertiaryColor = Color.parseColor("#a6c1ee");
        theme.textColor = Color.WHITE;
        // With no weather saved, placeOf returns null and the device's own zone is used.
        theme.itemTime = placeOf(AppPrefs.getWeatherData(context));
        smallImage = addImage(0);
        wideImage = addImage(1);
        largeImage = addImage(2);
        // Called only after all three ImageViews exist, since onShown draws into each of them.
        onShown();
    }

    /**
     * The place of the last weather fetched, as a clock city: its time zone id, its offset
     * ("+0700") and its city name; null, for the device's own zone, when there is none.
     */
    public static Country placeOf(WeatherData data) {
        if (data == null || data.timezone == null || data.timezone.isEmpty()) {
            return null;
        }
        // The offset is read as seconds from UTC. The sign is kept apart and the size is split
        // into hours and minutes: 25200 gives 420 minutes and "+0700", and -16200 gives 270
        // minutes and "-0430".
        int minutes = Math.abs(data.timezoneOffset) / 60;
        // Locale.US keeps the digits ASCII whatever the device language is.
        String offset = (data.timezoneOffset < 0 ? "-" : "+") + String.format(Locale.US, "%02d%02d", minutes / 60, minutes % 60);
        // A missing city becomes an empty name instead of null.
        String city = data.city == null ? "" : data.city;
        return new Country("", "", data.timezone, offset, city);
    }

    public final ImageView addImage(int card) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1, -1 makes the image fill its card.
        getCard(card).addView(image, -1, -1);
        return image;
    }

    @Override
    public void onShown() {
        ContactItemTheme theme = (ContactItemTheme) targetInfo;
        // 4, 8 and 16 are the sizes handed to the renderer for the small, wide and large cards;
        // each call makes a new bitmap.
        smallImage.setImageBitmap(WidgetRenderer.createPreviewBitmap(getContext(), 4, theme));
        wideImage.setImageBitmap(WidgetRenderer.createPreviewBitmap(getContext(), 8, theme));
        largeImage.setImageBitmap(WidgetRenderer.createPreviewBitmap(getContext(), 16, theme));
    }
}
