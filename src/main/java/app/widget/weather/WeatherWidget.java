/*
 * Builds a weather widget preview panel: it sets the header, icon and texts, records the target as
 * a PlainItem, then renders the stored weather data into three bitmaps, one per card. Card 0 takes
 * the square render, card 1 the small and card 2 the large, each filling its card.
 */
package app.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.themefree.R;

import weathermodel.WeatherData;

import app.icons.AppPrefs;

import app.model.PlainItem;

import app.weather.WallpaperRenderer;

import widget.ui.WidgetPanelView;

public class WeatherWidget extends WidgetPanelView {
    public WeatherWidget(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.weather), R.drawable.sel_add_widget_blue);
        this.appIcon.setImageResource(R.drawable.ic_weather);
        bindTexts(new int[]{R.string.title_weather}, new int[]{R.string.content_weather});
        this.targetInfo = new PlainItem(4, 2, context.getString(R.string.weather));
        // All three previews are rendered from this one snapshot read through AppPrefs.
        WeatherData weatherData = AppPrefs.getWeatherData(context);
        ImageView imageView = new ImageView(context);
        // Card 0 shows the 512x512 square rendering of the stored weather data.
        Bitmap bitmapCreateBitmap = WallpaperRenderer.renderSquareBitmap(context, weatherData);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        new Paint(1);
        imageView.setImageBitmap(bitmapCreateBitmap);
        getCard(0).addView(imageView, -1, -1);
        ImageView imageView2 = new ImageView(context);
        // The small and large renders also receive the ImageView that then displays the returned
        // bitmap.
        imageView2.setImageBitmap(WallpaperRenderer.renderSmallBitmap(context, weatherData, imageView2, null));
        getCard(1).addView(imageView2, -1, -1);
        ImageView imageView3 = new ImageView(context);
        imageView3.setImageBitmap(WallpaperRenderer.renderLargeBitmap(context, weatherData, imageView3, null));
        getCard(2).addView(imageView3, -1, -1);
        // The settings button is hidden, so this panel offers no settings entry.
        this.settingsButton.setVisibility(View.GONE);
    }
}
