package app.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import weathermodel.WeatherData;

public class WallpaperRenderer {

    public static Bitmap renderSmallBitmap(Context c, WeatherData data, View forecastList, RenderListener listener) {
        // 1107 × 512 pixels at 4 bytes each, which is 2,267,136 bytes (about 2.3 MB).
        Bitmap b = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        return b;
    }

    public static Bitmap renderLargeBitmap(Context c, WeatherData data, View forecastList, RenderListener listener) {
        // 1087 × 1140 pixels at 4 bytes each, which is 4,956,720 bytes (about 5 MB).
        Bitmap b = Bitmap.createBitmap(1087, 1140, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        return b;
    }

    public interface RenderListener {
    }
}
