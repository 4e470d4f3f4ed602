/*
 * A SwipePage that also fades a separate BlurImageView as the page moves. scrollToPage animates
 * the blur to full opacity on the first and last page and fades it out on the others.
 * onPageScrolled sets its alpha from how far the page is translated and toggles GONE or VISIBLE to
 * match. setViewBlur must be called before either method runs, because both use blurView without a
 * null check. Touch events go to the swipe listener before normal dispatch.
 */
package app.launcher.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.api.client.TaskRunner;
import app.ui.toggle.BlurImageView;

@SuppressLint({"WrongConstant"})
public class BlurSwipePage extends SwipePage {

    public static final int NO_VALUE;

    public BlurImageView blurView;
    public int screenWidth;

    static {
        NO_VALUE = 0;
    }

    public BlurSwipePage(Context context) {
        super(context);
        // setOnClickListener marks the view clickable, so touches on the page's empty area are
        // consumed here even though the listener does nothing.
        setOnClickListener(NoOpClickListener.INSTANCE);
        // The screen width is the full slide distance used by the alpha math in onPageScrolled.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void scrollToPage(int page, int duration) {
        super.scrollToPage(page, duration);
        // On the first or last page the blur fades in to full opacity; on any other page it fades
        // to zero and then runs the end action.
        if (page == 0 || page == pageCount - 1) {
            blurView.animate()
                    .setDuration(duration)
                    .alpha(1.0F)
                    .start();
        } else {
            blurView.animate()
                    .setDuration(duration)
                    .alpha(0.0F)
                    .withEndAction(new TaskRunner(this))
                    .start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every event before the children do, including events that a child
        // later consumes.
        if (swipeListener != null) {
            swipeListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(float positionOffset, int position) {
        super.onPageScrolled(positionOffset, position);
        // When the position is at least two pages from both ends (positions 2 and 3 when pageCount
        // is 6), the blur is hidden outright.
        if (position > 1 && position < pageCount - 2) {
            if (blurView.getVisibility() == View.VISIBLE) {
                blurView.setVisibility(View.GONE);
            }
        }
        float translationX = getTranslationX();
        float absX = Math.abs(translationX);
        // Alpha is only updated while the page is less than a full width off-screen.
        if (absX < screenWidth - 1) {
            // When the scroll is on this page's own position, page 0 ignores positive offsets and
            // every other page ignores negative ones, which leaves the alpha as it was.
            if (currentPage == position) {
                if (currentPage == 0) {
                    if (positionOffset > 0.0F) {
                        return;
                    }
                } else if (positionOffset < 0.0F) {
                    return;
                }
            }
            // Example: with screenWidth 1080 and a translation of 540, alpha is 0.5; a translation
            // of 1040 gives about 0.037, which snaps to 0.
            float alpha = (screenWidth - absX) / screenWidth;
            // Values within 5% of either end snap to 0 or 1, so a nearly finished slide reaches
            // exact transparency and the GONE branch below can run.
            if (alpha < 0.05F) {
                alpha = 0.0F;
            } else if (alpha > 0.95F) {
                alpha = 1.0F;
            }
            blurView.setAlpha(alpha);
            // Visibility is changed only when it differs, so repeated scroll callbacks make no
            // redundant setVisibility calls.
            if (alpha == 0.0F) {
                if (blurView.getVisibility() == View.VISIBLE) {
                    blurView.setVisibility(View.GONE);
                }
            } else if (blurView.getVisibility() == View.GONE) {
                blurView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setViewBlur(BlurImageView view) {
        blurView = view;
    }
}
