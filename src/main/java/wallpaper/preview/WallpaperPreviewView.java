package wallpaper.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api.client.TaskRunnable;
import app.icons.AppPrefs;

import weathermodel.WeatherData;

import app.weather.WallpaperRenderer;

/**
 * Preview of a weather wallpaper; previewImage must be assigned by the caller before refresh runs.
 */
public class WallpaperPreviewView extends RelativeLayout implements WallpaperRenderer.RenderListener {

	public ImageView previewImage;
	public final ImageView backgroundImage;
	public AnimationDrawable frameAnimation;
	public AnimationDrawable prevAnimation;

	public WallpaperPreviewView(Context context) {
		super(context);
		backgroundImage = new ImageView(context);
		backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public int renderMode;

	/**
	 * Clears the animated state when animation is off, then redraws according to renderMode.
	 */
	public void refresh() {
		if (!AppPrefs.isWeatherAnimated(getContext())) {
			previewImage.setBackgroundColor(Color.TRANSPARENT);
			backgroundImage.setImageResource(0);
			pendingAnimation = null;
			if (prevAnimation != null) {
				if (prevAnimation.isRunning())
					prevAnimation.stop();
				prevAnimation = null;
				// imagePath is reset only when an earlier animation existed, not whenever
				// animation is off.
				imagePath = null;
			}
		}

		WeatherData data = AppPrefs.getWeatherData(getContext());
		// Modes 4 and 8 take dedicated paths; any other value uses the default renderer.
		if (renderMode == 4) {
			getContext();
			// Mode 4 shows the 512x512 square widget
			Bitmap bitmap = WallpaperRenderer.renderSquareBitmap(getContext(), data);
			new Canvas(bitmap);
			new Paint(Paint.ANTI_ALIAS_FLAG);
			previewImage.setImageBitmap(bitmap);
		}
		else if (renderMode == 8) {
			// This view is passed as the render listener so the renderer can report back.
			previewImage.setImageBitmap(WallpaperRenderer.renderSmallBitmap(getContext(), data, backgroundImage, this));
		} else {
			previewImage.setImageBitmap(WallpaperRenderer.renderLargeBitmap(getContext(), data, backgroundImage, this));
		}
		// With the animation on, the wide widgets play the frames of their weather behind it.
		if (renderMode != 4 && AppPrefs.isWeatherAnimated(getContext())) {
			loadAnimation(WallpaperRenderer.animationName(data));
		}
	}

	/**
	 * Loads the named animation's frames off the UI thread (TaskRunnable case 28), then plays them
	 * in backgroundImage. The one already playing, or still loading, is kept: two loads at once
	 * would add their frames to the same animation, so another name asked for meanwhile loads after.
	 */
	public void loadAnimation(String name) {
		if (loadingAnimation) {
			pendingAnimation = name.equals(imagePath) ? null : name;
			return;
		}
		if (name.equals(imagePath) && prevAnimation != null) {
			return;
		}
		if (prevAnimation != null && prevAnimation.isRunning()) {
			prevAnimation.stop();
		}
		imagePath = name;
		frameAnimation = null;
		loadingAnimation = true;
		new Thread(new TaskRunnable(this, new Handler(message -> {
			loadingAnimation = false;
			prevAnimation = frameAnimation;
			backgroundImage.setImageDrawable(prevAnimation);
			if (prevAnimation != null) {
				prevAnimation.start();
			}
			if (pendingAnimation != null) {
				String next = pendingAnimation;
				pendingAnimation = null;
				loadAnimation(next);
			}
			return true;
		}))).start();
	}

	public Drawable getBgDrawable() {
		return backgroundImage.getBackground();
	}

	public String imagePath;

	private boolean loadingAnimation;

	private String pendingAnimation;
}
