/*
 * Builds a folder popup: a rounded CardView, 77% of the screen width wide and 85.7% tall, that
 * hosts a Workspace of icon pages and starts shrunk and fully transparent until something animates
 * it open. The view takes clicks, long clicks and drags through separate listener objects that
 * each receive this view. setFolderResult routes the Workspace's page events to the folder
 * callback and its swipes back to this view. animateDismiss reverses the open state: it shrinks
 * the card toward the stored icon position while the anchor icon reappears, then hands off to a
 * DeferredRunnable when the title fade ends.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.home.DragMode;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.theme2.ThemeConfig;
import app.ui.toggle.BlurImageView;
import app.api.client.DeferredRunnable;
import dialogs.ClickDispatcher;
import launcher.item.AppInfo2;

import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

public class FolderView extends RelativeLayout implements Workspace.WorkspaceCallback {
    public static final int STATE_IDLE = 0;
    public final CardView card;
    public final PageScroller gestureDetector;
    public final int cardWidth;
    public MyApp app;
    public FolderIconView dragApp;
    public BlurImageView titleBar;
    public TitleView titleView;
    /**
     * The x offset at index 0 and the y offset at index 1 that animateDismiss translates the card
     * to; it must be filled before dismissing.
     */
    public int[] iconPosition;
    public AppIconView anchorIcon;
    public boolean opened;
    public FolderCallback folderInfo;
    public DragMode touchHelper;
    public float startX;
    public float startY;
    public int cellIndex;
    public final Workspace folderContent;

    @SuppressLint("ResourceType")
    public FolderView(Context context) {
        super(context);
        gestureDetector = new PageScroller(new PageScrollOwner());
        app = (MyApp) context.getApplicationContext();
        final Resources res = getResources();
        final float widthPixels = res.getDisplayMetrics().widthPixels;
        // On a 1080-px-wide screen the card is 831 px wide (831.6 truncated) and, from the next
        // line, 925 px tall.
        cardWidth = (int) (widthPixels * 77 / 100f);
        int cardHeight = (int) (widthPixels * 85.7f / 100f);
        card = new CardView(context, null);
        card.setId(8889);
        card.setCardElevation(0);
        // Integer arithmetic, so 831 * 29 / 180 gives 133; applyBackground at the end of the
        // constructor replaces this radius.
        card.setRadius(cardWidth * 29 / 180);
        addView(card, new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        folderContent = new Workspace(context);
        card.addView(folderContent, -1, -1);
        // Centring the pivot makes the collapse scale below, and the scaling in animateDismiss,
        // shrink and grow around the card's middle.
        card.setPivotX(cardWidth / 2);
        card.setPivotY(cardHeight / 2);

        // Scale of the card while the folder is collapsed
        final float SCALE_X = 0.19480519f;
        final float SCALE_Y = 0.17502917f;
        // These are 15/77 and 15/85.7, so when collapsed both sides come to 15% of the screen
        // width and the card is a small square.
        card.setScaleX(SCALE_X);
        card.setScaleY(SCALE_Y);
        card.setAlpha(0);

        setHapticFeedbackEnabled(false);
        setOnClickListener(new ClickDispatcher(this));
        setOnLongClickListener(new LongClickHandler(this));
        setOnDragListener(new FolderViewDragListener(this));
        applyBackground();
    }

    public void setFolderResult(FolderCallback info) {
        folderInfo = info;
        folderContent.pageListener = info;
        folderContent.swipeTouch = this;
    }

    /**
     * Stores the dragged icon and removes the icon with the same app from the folder's pages; a
     * null argument only clears dragApp.
     */
    public void setViewDrag(FolderIconView v) {
        dragApp = v;
        if (v != null) for (PageLayout page : folderContent.pages) {
            String packName = ((AppInfo2) dragApp.getApps()).packageName;
            String className = ((AppInfo2) dragApp.getApps()).className;
            for (FolderIconView child : page.items) {
                AppInfo2 appInfo = (AppInfo2) child.getApps();
                // An entry counts as the same app only when both packageName and className match;
                // the casts assume every item wraps an AppInfo2.
                if (appInfo.packageName.equals(packName) && appInfo.className.equals(className)) {
                    page.items.remove(child);
                    page.removeView(child);
                    // Stops scanning the page right after removing from the list it is iterating,
                    // so at most one match per page is removed.
                    break;
                }
            }
        }
    }

    public void applyBackground() {
        if (titleView != null) {
            titleView.applyTypeface(app);
        }
        final ThemeConfig theme = app != null ? app.themeConfig : null;
        // Falls back to the bg_layout resource color when there is no app, theme, folder entry or
        // folder color name, or when that name is empty.
        if (theme == null || theme.folder == null || theme.folder.name == null || theme.folder.name.isEmpty()) {
            card.setRadius(cardWidth * 16 / 100f);
            card.setCardBackgroundColor(getResources().getColor(R.color.bg_layout));
        } else {
            card.setRadius(cardWidth * 16 / 100f);
            // The theme's folder color string is passed to IconHelper.colorWithAlpha with 84.
            card.setCardBackgroundColor(IconHelper.colorWithAlpha(theme.folder.name, 84));
        }
        // Keeps the Workspace transparent so the card's own color shows through.
        folderContent.setBackgroundColor(0);
    }

    public void animateDismiss() {
        // titleView, titleBar, iconPosition and anchorIcon must all be set before this runs, or it
        // throws NullPointerException.
        AnimationHelper.hideKeyboard(getContext(), titleView.getEdtTitle());

        titleBar.animate().setDuration(250).alpha(0).start();
        final float scaleX = 0.19480519f;
        final float scaleY = 0.17502917f;
        // Uses the same factors as the constructor's collapsed state, so after 250 ms the card is
        // back to a faded 15%-wide square at the icon position.
        card.animate().alpha(0).scaleX(scaleX).scaleY(scaleY).translationX(iconPosition[0]).translationY(iconPosition[1]).setDuration(250).start();
        (anchorIcon.isLabelHidden()
                ? anchorIcon.animate().alpha(1)
                : anchorIcon.animate().alpha(1).scaleX(1).scaleY(1).translationX(anchorIcon.getTranX()).translationY(anchorIcon.getTranY()))
                .setDuration(250).start();
        // The DeferredRunnable starts only when the 250 ms title fade finishes, after the other
        // animations of the same length have run.
        titleView.animate().alpha(0).setDuration(250).withEndAction(new DeferredRunnable(this)).start();
    }

    public FolderIconView getAppDragInFolder() {
        return folderContent.getViewAppTouch();
    }

    /** The page scroller's way back to its folder. */
    public final class PageScrollOwner implements PageScroller.ScrollOwner {
        public final FolderView folderView = FolderView.this;
    }
}
