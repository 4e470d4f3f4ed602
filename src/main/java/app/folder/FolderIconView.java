/*
 * An icon view that shows either one app (AppInfo2) or a folder (FolderInfo), with a notification
 * dot, a count badge, a label and a delete button laid out as fractions of the screen width.
 * setApps feeds updateBadge, which sums counts and capped at 99 animates the badge, and then
 * refreshStyle, which draws the folder grid or the app icon and rebuilds the dot. The folder
 * background is a circle, or a masked square, tinted with bgColor, which updateBgFromBitmap
 * samples from a scaled wallpaper. A looping rotation-and-scale set is kept in animator, and the
 * icon carries a DockDragListener while the label is shown.
 */
package app.folder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.home.DragMode;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class FolderIconView extends AppIconView {

    /**
     * Tint painted over the folder background with SRC_ATOP; 0 means unset and is replaced by a
     * translucent grey in updateBgFromBitmap.
     */
    public int bgColor;
    public final Runnable pendingAction = new DragEndRunnable(this, 0);
    public final Handler handler = new Handler();
    /**
     * Display width in pixels, read once at construction; every child size and margin below is a
     * fraction of it.
     */
    public final int screenWidth2;
    public final View dotView;
    public final TextM countView;

    public FolderIconView(Context context) {
        super(context);

        screenWidth2 = getResources().getDisplayMetrics().widthPixels;
        dotView = new View(context);
        dotView.setVisibility(View.GONE);

        // mW is 17.4 percent of the width times 100, so the dot is a square of 17.4 percent of the
        // width, pivoting at its centre. On a 1080 px screen, mW is 18792, the dot is 187 px and
        // the pivot is 93.96.
        float mW = this.screenWidth2 * 17.4f;
        dotView.setPivotX(mW / 200.0f);
        dotView.setPivotY(mW / 200.0f);
        // The dot starts GONE and scaled to zero; hideDot shrinks it back to zero.
        dotView.setScaleX(0.0f);
        dotView.setScaleY(0.0f);
        final int width = (int) (mW / 100.0f);
        RelativeLayout.LayoutParams createLayoutParams = new RelativeLayout.LayoutParams(width, width);
        createLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        createLayoutParams.setMargins(0, (int) ((screenWidth2 * 0.015f)), 0, 0);
        this.addView(dotView, createLayoutParams);
        final float iconPercent = AppPrefs.getIconSize(context);
        final float iconSize = iconPercent * this.screenWidth2 / 100.0f;
        final RelativeLayout.LayoutParams createLayoutParams2 = new RelativeLayout.LayoutParams((int) iconSize, (int) iconSize);
        createLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin falls by half a percentage point for each point the icon grows past 15
        // percent. At 15 percent it is 2.7 percent; at 19 percent on 1080 px the icon is 205 px
        // and the margin is 7 px.
        createLayoutParams2.setMargins(0, (int) ((2.7f - (iconPercent - 15.0f) / 2.0f) * this.screenWidth2 / 100.0f), 0, 0);
        this.addView(this.icon, createLayoutParams2);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.BELOW, this.icon.getId());
        this.addView(this.label, layoutParams);
        (this.countView = new TextM(context)).setTextSize(2, 14.0f);
        this.countView.setVisibility(View.GONE);
        this.countView.setTextColor(-1);
        this.countView.setBackgroundResource(R.drawable.ic_bg_tv_notification);
        this.countView.setGravity(Gravity.CENTER);
        this.countView.setMaxLines(1);
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.noti_dot_size);
        final RelativeLayout.LayoutParams createLayoutParams3 = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        createLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END);
        // n is 0.9 percent of the width, used as the badge's top margin and the delete button's
        // left margin.
        final int n = (int) (screenWidth2 * 0.009f);
        createLayoutParams3.setMargins(0, n, (int) (screenWidth2 * 0.02f), 0);
        this.addView(this.countView, createLayoutParams3);
        this.countView.setPivotX(screenWidth2 * 0.032f);
        this.countView.setPivotY(screenWidth2 * 0.032f);
        this.countView.setScaleX(0.0f);
        this.countView.setScaleY(0.0f);
        final int n2 = (int) (screenWidth2 * 0.06f);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(n2, n2);
        layoutParams2.setMargins(n, 0, 0, 0);
        this.addView(this.delButton, layoutParams2);
        // Rotation swings between -2.5 and 2.5 degrees every 150 ms and scale between 0.99 and
        // 1.01 every 200 ms. Both repeat forever (-1) and reverse (mode 2), and both play together
        // in animator.
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ROTATION, -2.5f, 2.5f)});
        ofFloat2.setDuration(150L);
        ofFloat2.setRepeatCount(-1);
        ofFloat2.setRepeatMode(2);
        ofFloat2.setInterpolator(new LinearInterpolator());
        final ObjectAnimator ofObjectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f)});
        ofObjectAnimator2.setDuration(200L);
        ofObjectAnimator2.setRepeatCount(-1);
        ofObjectAnimator2.setRepeatMode(2);
        ofObjectAnimator2.setInterpolator(new LinearInterpolator());
        (this.animator = new AnimatorSet()).playTogether(new Animator[]{ofFloat2, ofObjectAnimator2});
        // hideLabel removes this listener and showLabel installs a fresh one.
        this.icon.setOnDragListener(new DockDragListener(this));
    }

    /**
     * Takes a single app's own count, or else treats app as a FolderInfo and sums its apps'
     * counts. A total of 0 or less shrinks the badge over 200 ms before running DragEndRunnable
     * mode 1; apps with counts 3, 0 and 120 total 123, shown as "99".
     */
    public void updateBadge() {
        final AppInfo app = this.app;
        int count = 0;
        if (app instanceof AppInfo2) {
            count = ((AppInfo2) app).count;
        } else {
            Iterator<AppInfo2> iterator = ((FolderInfo) app).apps.iterator();
            while (iterator.hasNext()) {
                count += iterator.next().count;
            }
        }
        if (count <= 0) {
            ViewPropertyAnimator duration = this.countView.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L);
            Runnable r2 = new DragEndRunnable(this, 1);
            duration.withEndAction(r2).start();
        } else {
            if (count > 99) {
                count = 99;
            }
            this.countView.setText(String.valueOf(count));
            this.countView.setVisibility(View.VISIBLE);
            this.countView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
        }
    }

    @Override
    public void hideLabel() {
        super.hideLabel();
        icon.setOnDragListener(null);
    }

    @Override
    public void onPressChanged(boolean longPressed) {
        // Only folders react: on a long press the grid is redrawn once if any of the first nine
        // apps has iconType 2; later apps are skipped by the i < 9 test.
        if (!(app instanceof FolderInfo)) {
            return;
        }
        if (longPressed) {
            for (int i = 0; i < ((FolderInfo) app).apps.size(); i++) {
                if (i < 9 && ((FolderInfo) app).apps.get(i).iconType == 2) {
                    bindFolder((FolderInfo) app);
                    break;
                }
            }
        }
    }

    @Override
    public void showLabel() {
        label.setVisibility(View.VISIBLE);
        icon.setOnDragListener(new DockDragListener(this));
    }

    /**
     * Every app with that package gets the new count, so duplicates in a folder all change; the
     * badge is refreshed only when something matched.
     */
    public void setBadgeCount(String packageName, int count) {
        boolean changed = false;
        if (app instanceof AppInfo2) {
            AppInfo2 info2a = (AppInfo2) app;
            changed = info2a.packageName.equals(packageName);
            if (changed) {
                info2a.count = count;
            }
        } else if (app instanceof FolderInfo) {
            for (AppInfo2 info2b : ((FolderInfo) app).apps) {
                if (info2b.packageName.equals(packageName)) {
                    changed = true;
                    info2b.count = count;
                }
            }
        }
        if (changed) {
            updateBadge();
        }
    }

    /**
     * The app must be a FolderInfo. More than one app redraws the grid; exactly one turns this
     * view into that app and pops it in with animateOpen, hiding the delete button for a system
     * app in RING mode; an empty folder does nothing.
     */
    public void launchContent() {
        FolderInfo folderInfo = (FolderInfo) app;
        if (folderInfo.apps.size() > 1) {
            bindFolder((FolderInfo) app);
        } else if (folderInfo.apps.size() == 1) {
            final boolean highlighted = folderInfo.apps.get(0).system;
            setApps(folderInfo.apps.get(0));
            animateOpen();
            if (highlighted && state == DragMode.RING) {
                hideDeleteButton();
            }
        }
    }

    /**
     * Zeroing every count makes updateBadge shrink the badge away.
     */
    public void clearBadges() {
        if (app instanceof AppInfo2) {
            ((AppInfo2) app).count = 0;
        } else if (app instanceof FolderInfo) {
            Iterator<AppInfo2> iterator = ((FolderInfo) app).apps.iterator();
            while (iterator.hasNext()) {
                iterator.next().count = 0;
            }
        }
        updateBadge();
    }

    /**
     * Replaces the first app with the same package name in place, keeping its position; with no
     * match the list is unchanged but the grid is still redrawn.
     */
    public void replaceApp(AppInfo2 app) {
        final ArrayList<AppInfo2> apps2 = ((FolderInfo) getApps()).apps;
        for (int i = 0; i < apps2.size(); i++) {
            if (app.packageName.equals(apps2.get(i).packageName)) {
                apps2.remove(i);
                apps2.add(i, app);
                break;
            }
        }
        bindFolder((FolderInfo) getApps());
    }

    @Override
    public void refreshStyle() {
        super.refreshStyle();
        if (app instanceof FolderInfo) {
            bindFolder((FolderInfo)app);
            // A folder also reports to touchListener's onDropTimeout, when one is set, after its
            // grid is redrawn.
            if (touchListener != null) touchListener.onDropTimeout(FolderIconView.this);
        }
        else if (app instanceof AppInfo2) {
            IconHelper.loadAppIcon(icon, (AppInfo2)app, (int) (getResources().getDisplayMetrics().widthPixels * AppPrefs.getIconSize(getContext()) / 100f), myApp);
        }
        // The dot always gets a translucent white background (alpha 0x99), built the same way as
        // the folder background.
        Drawable bgDot = createBackground(Color.parseColor("#99ffffff"));
        dotView.setBackground(bgDot);
    }

    public Drawable getBgFolder() {
        // Opaque grey is used unless the theme's folder entry supplies a colour string, which
        // Color.parseColor must be able to parse.
        int colorTheme = 0xffAAAAAA;
        if (myApp != null && myApp.themeConfig != null && myApp.themeConfig.folder != null && myApp.themeConfig.folder.originalName != null) {
            colorTheme = Color.parseColor(myApp.themeConfig.folder.originalName);
        }
        Drawable bg = createBackground(colorTheme);
        // SRC_ATOP paints bgColor only where the base background is opaque, so the shape and its
        // alpha are kept.
        bg.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
        return bg;
    }

    @Override
    public void onIconTapped() {
        try {
            // Any exception, including one from an unset touchListener, is ignored.
            touchListener.onAppDropped(this, app);
        }
        catch (Exception e) {}
    }

    @Override
    public void moveTo(float x, float y, boolean animated) {
        // Single apps and unanimated moves use the parent behaviour; folders record the
        // destination in tranX and tranY before the 300 ms animation starts.
        if (!animated || app instanceof AppInfo2) {
            super.moveTo(x, y, animated);
            return;
        }
        tranX = x;
        tranY = y;
        animate().translationX(x).translationY(y).setDuration(300).withEndAction(new DropRunnable(this, 1)).start();
    }

    /**
     * Scales up from zero around the point (width/2, width/2), the centre of the top square, and
     * hands the previous pivot to PivotRunnable for the end of the animation.
     */
    public final void animateOpen() {
        float pivotX = getPivotX();
        float pivotY = getPivotY();
        setPivotX(getWidth() / 2.0f);
        setPivotY(getWidth() / 2.0f);
        setScaleX(0.0f);
        setScaleY(0.0f);
        animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).
        setInterpolator(new DecelerateInterpolator()).
        withEndAction(new PivotRunnable(this, pivotX, pivotY)).start();
    }

    public final Drawable createBackground(int bgColor) {
        Drawable result;
        String definitionPath = AppPrefs.getMarkPath(getContext());
        Bitmap bmMark = null;
        // An asset URL has its prefix stripped and is read from assets; any other path is decoded
        // from the file system. An empty path, or a decode that returns null, falls back to a
        // plain circle.
        if (definitionPath != null && !definitionPath.isEmpty()) {
            if (definitionPath.contains("file:///android_asset")) {
                bmMark = IconHelper.loadAssetBitmap(getContext(), definitionPath.replace("file:///android_asset/", ""));
            }
            else {
                bmMark = BitmapFactory.decodeFile(definitionPath);
            }
        }
        if (bmMark == null) {
            result = IconHelper.createCircleDrawable(bgColor);
        }
        else {
            // The masked square is 15 percent of the smaller screen side (162 px for 1080). DST_IN
            // keeps the fill colour only where the mark bitmap is opaque.
            int size = 15 * IconHelper.getMinScreenSize(getContext()) / 100;
            Paint pMark = new Paint(Paint.ANTI_ALIAS_FLAG);
            pMark.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas cDrawable = new Canvas(output);
            cDrawable.drawColor(bgColor);
            cDrawable.drawBitmap(bmMark, null, new Rect(0, 0, size, size), pMark);
            result = new BitmapDrawable(getResources(), output);
        }
        return result;
    }

    @Override
    public void setApps(AppInfo app) {
        super.setApps(app);
        // A null app clears the badge, image and background instead of refreshing the style.
        if (app == null) {
            countView.setVisibility(View.GONE);
            icon.setImageResource(0);
            icon.setBackgroundColor(0);
            return;
        }
        updateBadge();
        refreshStyle();
    }

    public void setIconSize(final float percent) {
        // Uses the same size and margin formula as the constructor, so a new percentage lays the
        // icon out as a fresh view would.
        final int n = (int) (screenWidth2 * percent / 100.0f);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.icon.getLayoutParams();
        layoutParams.width = n;
        layoutParams.height = n;
        layoutParams.setMargins(0, (int) (screenWidth2 * (2.7f - (percent - 15.0f) / 2.0f) / 100.0f), 0, 0);
        this.icon.setLayoutParams(layoutParams);
    }

    public void hideDot() {
        // Only a visible dot is animated; DropRunnable mode 0 runs after the 150 ms shrink.
        if (dotView.getVisibility() == View.VISIBLE)
            dotView.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new DropRunnable(this, 0)).start();
    }

    public void updateBgFromBitmap(Bitmap bmWall, int index, int count, float offset, int tranX) {
        if (bgColor == 0) {
            bgColor = Color.parseColor("#80AAAAAA");
        }
        if (bmWall != null) {
            // The wallpaper bitmap is kept at 0.3 scale; pick the pixel under the icon's center
            int screenWidth = this.screenWidth2;
            int[] iLocation = new int[2];
            getLocationInWindow(iLocation);
            int centerX = getWidth() / 2 + iLocation[0] + tranX;
            int centerY = getWidth() / 2 + iLocation[1];
            int pageSpan = count - 3;
            int pageStep;
            // With three or fewer pages the wallpaper is taken as not scrolling, so only the
            // icon's own position is used.
            if (pageSpan > 0) {
                pageStep = Math.abs((int) (bmWall.getWidth() / 0.3f) - screenWidth) / pageSpan;
            } else {
                pageStep = 0;
            }
            int sampleX = (int) ((int) ((index - 1) * pageStep - pageStep * offset / screenWidth + centerX) * 0.3f);
            int sampleY = (int) (centerY * 0.3f);
            // Both coordinates are clamped into the bitmap so getPixel never reads outside it.
            if (sampleX < 0) {
                sampleX = 0;
            } else if (sampleX >= bmWall.getWidth()) {
                sampleX = bmWall.getWidth() - 1;
            }
            int pixel = bmWall.getPixel(sampleX, sampleY >= 0 ? sampleY >= bmWall.getHeight() ? bmWall.getHeight() - 1 : sampleY : 0);
            // The sampled colour keeps its RGB values but uses alpha 100 for the tint.
            bgColor = Color.argb(100, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        }
        this.icon.setBackground(getBgFolder());
    }

    /**
     * Redraws the grid from the folder's apps, then the badge, so both reflect the same list.
     */
    public final void bindFolder(FolderInfo folder) {
        IconHelper.drawIconGrid(this.icon, folder);
        this.updateBadge();
    }
}
