/*
 * A launcher icon cell that holds a clickable icon, a one-line ellipsized label and a delete
 * badge, which starts hidden at zero scale. Icon clicks go to the DockListener set with
 * setItemTouchResult. Badge taps go to onIconTapped. tranX and tranY keep the cell's target slot:
 * moveTo writes them, and dropAt and getLoc read them. enterRingState puts the cell into RING mode
 * and starts the shared animator, and resetState undoes it, so animator must be assigned before
 * either runs.
 */
package app.folder;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import app.api.client.DeferredRunnable;
import app.home.DragMode;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.ui.toggle.ClickableImageView;

import java.util.Random;

import launcher.item.AppInfo;
import launcher.item.AppInfo2;

@SuppressLint({"WrongConstant"})
public class AppIconView extends RelativeLayout
        implements ClickableImageView.OnClickIconListener {

    public static final Random RANDOM = new Random();
    public final ClickableImageView icon;
    public final ImageView delButton;
    public final TextM label;

    public DockListener touchListener;
    public AppInfo app;
    // Target translation, set by moveTo before it animates, so it names the destination rather
    // than the in-flight position.
    public float tranX, tranY;
    public final float screenWidth;
    public DragMode state;
    public MyApp myApp;
    public AnimatorSet animator;

    @SuppressLint("ResourceType")
    public AppIconView(Context context) {
        super(context);
        // The application object must be a MyApp, or this cast throws.
        myApp = (MyApp) (context.getApplicationContext());
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        icon = new ClickableImageView(context);
        icon.setId(123);

        label = new TextM(context);
        label.setTextColor(Color.WHITE);
        label.setMaxLines(1);
        label.setGravity(Gravity.CENTER);

        // This is 0.4% of screen width, truncated: 1080 px gives 4.
        int padding = (int) (screenWidth * 0.004f);
        label.setPadding(padding, 0, padding, 0);

        // Size is the stored percentage of screen width: a width of 1080 and a setting of 3 give
        // 32.4.
        label.setTextSize(
                0,
                (screenWidth * AppPrefs.getLabelSize(context) / 100.0f)
        );
        label.setEllipsize(TextUtils.TruncateAt.END);

        icon.setOnClickIcon(this);

        delButton = new ImageView(context);
        delButton.setVisibility(View.GONE);

        // The badge scales about a point 3% of screen width in from its corner and starts at zero
        // scale, so enterRingState must both make it visible and grow it.
        float val = screenWidth * 0.03f;
        delButton.setPivotX(val);
        delButton.setPivotY(val);

        delButton.setScaleX(0.0f);
        delButton.setScaleY(0.0f);

        delButton.setBackgroundResource(R.drawable.sel_im_del);
        delButton.setImageResource(R.drawable.ic_del_app);

        delButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (touchListener != null) {
            touchListener.onItemClick(this);
        }
    }

    public void refreshStyle() {
        label.setTextColor(AppPrefs.getLabelColor(getContext()));
        label.applyTheme(myApp);

        // The theme colour is used only when app, theme config and iconOther all exist; otherwise
        // the default selector background comes back. Color.parseColor throws on a malformed
        // string.
        String color = null;
        if (myApp != null && myApp.themeConfig != null && myApp.themeConfig.iconOther != null) {
            color = myApp.themeConfig.iconOther.color;
        }

        delButton.setImageResource(R.drawable.ic_del_app);
        if (color != null) {
            delButton.setBackground(IconHelper.createCircleDrawable(Color.parseColor(color)));

        } else {
            delButton.setBackgroundResource(R.drawable.sel_im_del);
        }
    }

    public void setItemTouchResult(DockListener itemTouchResult) {
        touchListener = itemTouchResult;
    }

    public void getIconLocation(int[] location) {
        icon.getLocationInWindow(location);
    }

    public void clearState() {
    }

    public void hideDeleteButton() {
        if (delButton.getVisibility() == VISIBLE) {
            delButton.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .setDuration(200)
                    .withEndAction(new DeferredRunnable(this))
                    .start();
        }
    }

    public void hideLabel() {
        label.setVisibility(View.GONE);
    }

    public boolean isLabelHidden() {
        return label.getVisibility() == View.GONE;
    }

    public void onIconTapped() {
    }

    public void startDragging() {
        startDrag(
                new ClipData(
                        "",
                        new String[]{"text/plain"},
                        new ClipData.Item("")
                ),
                new View.DragShadowBuilder(icon),
                icon,
                0
        );
    }

    public void resetState() {
        state = DragMode.DEFAULT;
        // Cancelling leaves animated properties where they stopped, so rotation is reset
        // explicitly.
        animator.cancel();
        setRotation(0.0f);
        hideDeleteButton();
    }

    public AppInfo getApps() {
        return app;
    }

    public Drawable getDrawableIm() {
        return icon.getDrawable();
    }

    public int getLoc() {
        // tranX 200 and tranY 300 give 200 + 3000 = 3200, truncated to int.
        return (int) ((tranX + (tranY * 10.0f)));
    }

    public float getTranX() {
        return tranX;
    }

    public float getTranY() {
        return tranY;
    }

    public void onPressChanged(boolean pressed) {
    }

    public void moveTo(float x, float y, boolean animated) {
        tranX = x;
        tranY = y;
        if (!animated) {
            setTranslationX(x);
            setTranslationY(y);
            return;
        }
        animate().translationX(x).translationY(y).setDuration(300).start();
    }

    public void showLabel() {
        label.setVisibility(VISIBLE);
    }

    public void updateLabel() {
        // A non-empty altLabel on an AppInfo2 wins over app.label; app must be non-null here.
        if ((app instanceof AppInfo2)){
            String label2 = ((AppInfo2) app).altLabel;
            if (label2 != null && !label2.isEmpty()) {
                label.setText(label2);
                return;
            }
        }
        label.setText(app.label);
    }


    public void startDragHide() {
        canAnimate();
        // The icon serves as both the drag shadow and the local state, and the cell then stays
        // INVISIBLE until dropAt.
        startDragging();
        setVisibility(View.INVISIBLE);
    }

    public void setApps(AppInfo appInfo) {
        app = appInfo;
        // A null app clears the label rather than reaching updateLabel, which dereferences app.
        if (app == null) {
            label.setText("");
        } else {
            updateLabel();
        }
    }

    public void dropAt(float x, float y) {
        // Only a cell hidden by startDragHide is restored. Unless its label is hidden, it is first
        // centred on the drop point and then slides back to its stored slot. Before layout, a 1080
        // px screen assumes a 250.56 by 263.52 cell, so a drop at (500, 800) starts from (374.72,
        // 668.24).
        if (getVisibility() == INVISIBLE) {
            if (!isLabelHidden()) {
                float w = getWidth();
                float h = getHeight();
                if (w == 0.0f) {
                    w = screenWidth * 0.232f;
                    h = screenWidth * 0.244f;
                }
                setTranslationX(x - (w / 2.0f));
                setTranslationY(y - (h / 2.0f));
                moveTo(tranX, tranY, true);
            }
            setVisibility(VISIBLE);
        }
        enterRingState();
    }

    public void enterRingState() {
        boolean undeletable = false;
        if (state != DragMode.RING) {
            // System apps get no badge: it shrinks if it is showing, and is then set GONE.
            if ((app instanceof AppInfo2) && (((AppInfo2) app).system)) {
                undeletable = true;
                hideDeleteButton();
            }

            if (!undeletable) {
                delButton.setVisibility(VISIBLE);
                delButton.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .start();
            } else {
                delButton.setVisibility(GONE);
            }

            state = DragMode.RING;
            float pivot;
            // Cells up to half the screen wide pivot at width/2 on both axes, using 0.213 of
            // screen width before layout (115.02 on 1080 px). Wider cells use width/4 with integer
            // division, so a width of 700 gives 175.
            if (getWidth() <= this.screenWidth / 2.0f) {
                if (getWidth() == 0.0f) {
                    pivot = this.screenWidth * 0.213f;
                } else {
                    pivot = getWidth();
                }
                setPivotX(pivot / 2.0f);
                pivot = pivot / 2.0f;
            } else {
                setPivotX(getWidth() / 4);
                pivot = getWidth() / 4;
            }
            setPivotY(pivot);
            // The shared RANDOM delays each start by 0 to 299 ms, so ring animations across icons
            // begin at different times.
            animator.setStartDelay(RANDOM.nextInt(300));
            animator.start();
        }
    }
}
