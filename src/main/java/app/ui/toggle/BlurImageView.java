/*
 * An image view that, each time it becomes visible, prepares a bitmap at one eighth of the screen
 * size and starts a background TaskRunner on itself. Results come back through a Handler whose
 * BlurHandlerCallback shows sourceBitmap or a default image. The loading flag is set here and
 * cleared in the callback, so only one task runs per view at a time. If no bitmap or canvas can be
 * made, message 2 is posted so the default image is shown.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.api.client.TaskRunner;
import app.home.HomeScreenLayout;
import app.icons.AppPrefs;

@SuppressLint("AppCompatCustomView")
public class BlurImageView extends ImageView {

    /**
     * True from the start of a TaskRunner until the handler callback runs; it blocks overlapping
     * loads.
     */
    public boolean loading = false;

    public int[] screenSize;
    public Bitmap blurBitmap;
    public Canvas blurCanvas;
    public HomeScreenLayout origin;
    public final Handler handler;
    public Bitmap sourceBitmap;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if(visibility  != View.VISIBLE)
            return;

        // Screen sizes are read once and cached; a zero width or height falls back to the display
        // metrics.
        if(screenSize == null)
        {
            screenSize = AppPrefs.getScreenSizes(getContext());
            if(screenSize[0] == 0)
                screenSize[0] = getContext().getResources().getDisplayMetrics().widthPixels;
            if(screenSize[1] == 0)
                screenSize[1] = getContext().getResources().getDisplayMetrics().heightPixels;
        }

        try {
            if(blurBitmap == null && screenSize[0] > 0 &&  screenSize[1] > 0) {
                // A 1080x2340 screen gives a 135x292 bitmap; Math.max keeps each side at least 1
                // pixel for very small sizes.
                blurBitmap = Bitmap.createBitmap(Math.max(1, screenSize[0]/8), Math.max(1, screenSize[1]/8), Bitmap.Config.ARGB_8888);

                if (blurBitmap == null) {
                    handler.sendEmptyMessage(2);
                    return;
                }

                blurCanvas = new Canvas(blurBitmap);
            }

            // Reached when the sizes were not positive, so no bitmap was ever created; the default
            // image is shown instead.
            if(blurBitmap == null || blurCanvas == null)  {
                handler.sendEmptyMessage(2);
                return;
            }

            if (!loading) {
                loading = true;

                new Thread(new TaskRunner(this)).start();
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the canvas and bitmap are dropped and the bitmap recycled, so
            // the next setVisibility tries the allocation again.
            if (blurCanvas != null) {
                blurCanvas = null;
            }
            if (blurBitmap != null) {
                blurBitmap.recycle();
                blurBitmap = null;
            }

            handler.sendEmptyMessage(2);
        }
    }

    public BlurImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        // Handler(Callback) binds to the constructing thread's looper, so result messages are
        // handled on that thread.
        handler = new Handler(new BlurHandlerCallback(this));
    }

    public void setOrg(HomeScreenLayout org) {
        origin = org;
    }
}
