/*
 * Base page for a horizontally paged screen. Each page is a full-width RelativeLayout moved by
 * translationX instead of by scrolling: -pageWidth puts it left of the screen, 0 on it and
 * +pageWidth to the right. layoutPage records this page's index and the page count and snaps the
 * translation; onPageScrolled follows a live drag; scrollToPage animates toward a target page. The
 * empty hook methods are for subclasses to override.
 */
package app.launcher.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import anim.InterpolatorFactory;

import app.folder.AppIconView;
import app.home.DragMode;
import app.home.SwipeTouchListener;

import com.welrovan.themefree.rm.MyApp;

@SuppressLint({"WrongConstant"})
public class SwipePage extends RelativeLayout {

    public static final int DEFAULT_PAGE;

    public final MyApp app;
    // Top margin from the last layoutPage call; subclasses read it for their own layout.
    public int marTop;
    // The last page passed to scrollToPage.
    public int targetPage;

    // Only stored here; nothing in this class reads it.
    public boolean locked;

    // The screen width in pixels, used as the distance that moves a page fully off-screen.
    public int pageWidth;

    public int pageCount;

    // This page's own index, set by layoutPage; the page being shown is the target passed there.
    public int currentPage;

    public SwipeTouchListener swipeListener;
    public DragMode statusListener;

    static {
        DEFAULT_PAGE = 0;
    }

    public SwipePage(Context context) {
        super(context);

        MyApp globalinfo = (MyApp) context.getApplicationContext();
        app = globalinfo;

        pageWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void bindApp(AppIconView icon) {
    }

    // Scales this page and the given icon back to 1 on the same curve: the page over 550 ms, and
    // the icon over 650 ms only while it is visible.
    public void animateIcon(ImageView icon) {
        animate()
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(550L)
                .setInterpolator(InterpolatorFactory.create(0.0D, 0.025D, 0.14D, 0.985D))
                .start();
        if (icon.getVisibility() == View.VISIBLE) {
            icon.animate()
                    .scaleX(1.0F)
                    .scaleY(1.0F)
                    .setDuration(650L)
                    .setInterpolator(InterpolatorFactory.create(0.0D, 0.025D, 0.14D, 0.985D))
                    .start();
        }
    }

    public void onPageShown() {
    }

    public void onFilterChanged(String pkg, String cls) {
    }

    public void onPageChanged(int position) {
    }

    public void onPageScrolled(float positionOffset, int position) {
        // Page 1 ignores a drag at position 0 and positive offsets on itself, and page pageCount-2
        // ignores a drag at the last position and negative offsets on itself, so these pages stay
        // put while the edge pages move.
        if (currentPage == 1) {
            if (position == 0) {
                return;
            }
            if (position == currentPage && positionOffset > 0.0F) {
                return;
            }
        } else if (currentPage == pageCount - 2) {
            if (position == pageCount - 1) {
                return;
            }
            if (position == currentPage && positionOffset < 0.0F) {
                return;
            }
        }
        // This page is just left of the dragged position. A positive pixel offset slides it in
        // from the left (width 1080 and offset 300 give -780); otherwise it stays at -pageWidth.
        if (currentPage == position - 1) {
            if (positionOffset > 0.0F) {
                setTranslationX(positionOffset - pageWidth);
                return;
            }
            positionOffset = -pageWidth;
        } else if (currentPage == position) {
            // Dampen the drag past the first or last page
            if (currentPage == 0) {
                if (positionOffset > 0.0F) {
                    // Example: an offset of 300 on page 0 becomes 100, so the first page moves a
                    // third as far as the finger.
                    positionOffset /= 3.0F;
                }
            } else if (currentPage == pageCount - 1 && !(positionOffset >= 0.0F)) {
                positionOffset /= 3.0F;
            }
        } else {
            // Pages two or more away from the position are left untouched. The page just to the
            // right follows a negative offset from +pageWidth (offset -300 gives 780); otherwise
            // it stays at +pageWidth.
            if (currentPage != position + 1) {
                return;
            }
            if (positionOffset < 0.0F) {
                setTranslationX(pageWidth + positionOffset);
                return;
            }
            positionOffset = pageWidth;
        }
        setTranslationX(positionOffset);
    }

    public int getMarTop() {
        return marTop;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void onAppRemoved(String pkg) {
    }

    public void onAppAdded(AppIconView info) {
    }

    public void refreshPages() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void scrollToPage(int page, int duration) {
        targetPage = page;
        // Going from page 1 to page 0, or from pageCount-2 to the last page, only brings this page
        // back to 0, because onPageScrolled kept it in place; the duration is not clamped on this
        // path.
        if (page == 0 && currentPage == 1 || currentPage == pageCount - 2 && page == pageCount - 1) {
            if (getTranslationX() != 0.0F) {
                animate().translationX(0.0F)
                        .setDuration(duration)
                        .setInterpolator(InterpolatorFactory.create(0.35D, 0.525D, 0.45D, 0.875D))
                        .start();
            }
        } else {
            // Durations under 100 ms are raised to 100 for the normal slide.
            if(duration < 100){
                duration = 100;
            }
            ViewPropertyAnimator animator = animate();
            // For jumps of more than one page, a page already within a pixel of a full width
            // off-screen keeps its translation; otherwise it slides off to the side away from the
            // target, for example page 2 with target 5 goes to -pageWidth.
            if (Math.abs(currentPage - page) > 1) {
                if (Math.abs(getTranslationX()) >= pageWidth - 1);
                else {
                    animator.translationX(currentPage >= page ? pageWidth : -pageWidth);
                }
            } else if (currentPage == page - 1) {
                animator.translationX(-pageWidth);
            } else if (currentPage == page) {
                animator.translationX(0.0F);
            } else if (currentPage == page + 1) {
                animator.translationX(pageWidth);
            }
            animator.setDuration(duration).setInterpolator(InterpolatorFactory.create(0.35D, 0.525D, 0.45D, 0.875D)).start();
        }
    }

    public void layoutPage(int marTop, int currentPage, int pageCount, int target) {
        this.marTop = marTop;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        float translationX = 0.0F;
        // Example: pageWidth 1080, this page 2 and target 4 give -1080; the same page with target
        // 1 gives +1080.
        if (currentPage < target) {
            translationX = -pageWidth;
        } else if (currentPage > target) {
            translationX = pageWidth;
        }
        setTranslationX(translationX);
    }

    public void setAllPage(int allPage) {
        // Only the count changes; the current translation is kept.
        this.pageCount = allPage;
    }

    public void setOnSwipeTouchListener(SwipeTouchListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setStatus(DragMode status) {
        statusListener = status;
    }
}
