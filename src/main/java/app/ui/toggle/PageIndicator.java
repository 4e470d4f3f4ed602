/*
 * A row of dot markers for pages that shows at most maxVisible of them in a window around the
 * active page. The markers list holds every marker, and the child views are only those inside the
 * window. The page-count and active-page setters add or remove markers and call updateMarkers,
 * which recomputes the window, moves children in and out and animates the active dot. Tapping a
 * marker goes through ClickDispatcher, which reads the marker's tag to scroll the home screen.
 */
package app.ui.toggle;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.PageIndicatorMarker;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    /**
     * Index into markers, starting at 0; a negative value makes updateMarkers return at once.
     */
    public int activePosition;
    public LayoutInflater inflater;
    public final OnClickListener markerClickListener = new ClickDispatcher(this);
    public Listener pageListener = null;
    public int maxVisible = 21;
    public int bottomPosition;
    /**
     * The [first, last) window from the previous update; when it changes, the active dot snaps
     * instead of animating.
     */
    public int[] lastRange = new int[]{0, 0};
    public ArrayList<PageIndicatorMarker> markers = new ArrayList<>();

    public void setPageShow(int pos){

        // Page 3 selects marker 2; page 0 gives -1, which updateMarkers ignores.
        activePosition = pos - 1;

        updateMarkers(activePosition, true);
    }

    public void setPageShowFolder(int pos)
    {
        activePosition = pos;

        updateMarkers(activePosition, true);
    }

    public void setPageCount(int count) {
        // Two fewer markers than pages: a count of 7 keeps 5 markers.
        int markersNeeded = count - 2;
        int i;
        if (markersNeeded > this.markers.size()) {
            for (i = this.markers.size(); i < markersNeeded; i++) {
                addMarker(i, true);
            }
            return;
        }
        // removeMarker clamps its index to the last element, so each pass drops the last marker: 5
        // markers with 3 needed removes two.
        for (i = this.markers.size(); i > markersNeeded; i--) {
            removeMarker(i, true);
        }
    }

    public void setPagesWithActive(int pos, int count) {
        activePosition = pos;

        int markersNeeded = count;
        int i;
        // When growing, the method returns before the final updateMarkers, but each addMarker call
        // already updates using the new activePosition.
        if (markersNeeded > this.markers.size()) {
            for (i = this.markers.size(); i < markersNeeded; i++) {
                addMarker(i, true);
            }
            return;
        }
        for (i = this.markers.size(); i > markersNeeded; i--) {
            removeMarker(i, true);
        }
        updateMarkers(activePosition, true);
    }


    public PageIndicator(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        setClickable(true);
        setFocusable(true);

        // Animates markers as they are added to or removed from the row; updateMarkers can switch
        // this off for one update.
        setLayoutTransition(new LayoutTransition());
        this.inflater = LayoutInflater.from(context);
    }

    private void setActiveMarker(int index) {
    	activePosition = index;
    	updateMarkers(activePosition, false);
    }

    private void addMarker(int index, boolean animate) {
        // Clamps the insert position into 0..size, so a large index appends.
        int position = Math.max(0, Math.min(index, this.markers.size()));

        PageIndicatorMarker marker = (PageIndicatorMarker) this.inflater.inflate(R.layout.page_indicator_marker, this, false);
        marker.getResources();
        marker.activeMarker.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(marker.getContext(), R.drawable.dot_choose));
        marker.inactiveMarker.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(marker.getContext(), R.drawable.dot_default));

        // The tag keeps the index the marker was created with; ClickDispatcher parses it when the
        // marker is tapped.
        marker.setTag(Integer.valueOf(index));
        marker.setOnClickListener(this.markerClickListener);

        this.markers.add(position, marker);
        updateMarkers(activePosition, animate);
    }

    public final void removeMarker(int index, boolean animate) {
        if (this.markers.size() > 0) {
            // The index is clamped, so an index past the end removes the last marker.
            this.markers.remove(Math.max(0, Math.min(this.markers.size()-1, index)));
            updateMarkers(activePosition, animate);
        }
    }

    public final void updateMarkers(int showPage, boolean animate) {
        if (showPage < 0) return;

        // With 30 markers, maxVisible 21 and showPage 15: last is min(30, 5+21)=26 and first is
        // 26-21=5, so markers 5 to 25 are shown. With 5 markers and showPage 3: last is 5 and
        // first is 0.
        int visibleCount = Math.min(this.markers.size(), this.maxVisible);
        int lastPageShowing = Math.min(this.markers.size(), Math.max(0, showPage - visibleCount / 2) + this.maxVisible);
        int firstPageShowing = lastPageShowing - Math.min(this.markers.size(), visibleCount);

        boolean rangeChanged = this.lastRange[0] != firstPageShowing || this.lastRange[1] != lastPageShowing;
        if (!animate) {
            LayoutTransition transition = getLayoutTransition();
            // These codes are LayoutTransition's appearing, disappearing and two change types;
            // turning them off makes this update instant, and they are turned back on at the end.
            transition.disableTransitionType(2);
            transition.disableTransitionType(3);
            transition.disableTransitionType(0);
            transition.disableTransitionType(1);
        }
        // Walks backwards so removing a child does not skip the next one; every child is assumed
        // to be a PageIndicatorMarker.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            PageIndicatorMarker sdkm = (PageIndicatorMarker) getChildAt(i);
            int index = this.markers.indexOf(sdkm);
            if (index < firstPageShowing || index >= lastPageShowing) {
                removeView(sdkm);
            }
        }
        for (int i = 0; i < this.markers.size(); i++) {
            PageIndicatorMarker sdkm = this.markers.get(i);
            if (i < firstPageShowing || i >= lastPageShowing) {
                sdkm.deactivate(true);
            } else {
                if (indexOfChild(sdkm) < 0) {
                    // The insert position i - firstPageShowing keeps the children in the same
                    // order as the markers list.
                    addView(sdkm, i - firstPageShowing);
                }
                // The active dot snaps to full size when the window moved; otherwise it fades in
                // over 175 ms while its inactive image fades out.
                if (i == showPage) {
                    ViewPropertyAnimator a = sdkm.activeMarker.animate();
                    if (rangeChanged) {
                        a.cancel();
                        sdkm.activeMarker.setAlpha(1.0F);
                        sdkm.activeMarker.setScaleX(1.0F);
                        sdkm.activeMarker.setScaleY(1.0F);

                        ViewPropertyAnimator b = sdkm.inactiveMarker.animate();
                        b.cancel();
                        sdkm.inactiveMarker.setAlpha(0.0F);
                    } else {
                        a.alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(175).start();

                        ViewPropertyAnimator b = sdkm.inactiveMarker.animate();
                        b.alpha(0.0F).setDuration(175).start();
                    }
                } else {
                    // Other visible markers are deactivated, without animation when the window
                    // moved.
                    sdkm.deactivate(rangeChanged);
                }
            }
        }
        if (!animate) {
            LayoutTransition transition = getLayoutTransition();
            transition.enableTransitionType(2);
            transition.enableTransitionType(3);
            transition.enableTransitionType(0);
            transition.enableTransitionType(1);
        }
        this.lastRange[0] = firstPageShowing;
        this.lastRange[1] = lastPageShowing;
    }

    public int getBottomPosition() {
        return this.bottomPosition;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the bottom edge from the latest layout, in the parent's coordinates.
        this.bottomPosition = bottom;
    }

    /**
     * Has no methods; ClickDispatcher casts the listener to a concrete class to reach the home
     * screen.
     */
    public interface Listener {}
}
