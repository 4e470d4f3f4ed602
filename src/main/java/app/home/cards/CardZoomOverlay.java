/*
 * Full-screen overlay that holds a zoomed card above a translucent black shadow. hide() saves the
 * card, fades the shadow, restores the small zoomTarget view, and shrinks, flips and fades the
 * card back onto it over 600 ms.
 */
package app.home.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import app.api.client.DeferredRunnable;
import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import app.ui.activity.AnimationHelper;
import app.ui.toggle.BlurImageView;

import android.annotation.SuppressLint;

@SuppressLint("ResourceType")
public class CardZoomOverlay extends RelativeLayout {

    public HomeScreenLayout pager;
    public CardActionHandler pageHost;
    public WobbleCardView zoomTarget;
    public BlurImageView pageIndicator;
    public final View shadow;
    /**
     * Screen position and size of the small card the zoom returns to. Both arrays must be filled
     * before hide() runs.
     */
    public final int[] originLocation = new int[2];
    public final int cardSize;
    public final int[] targetSize = new int[2];

    public CardItem card;

    public CardZoomOverlay(Context context) {
        super(context);

        // The zoomed card's edge is 87.8% of screen width, e.g. 948 px on a 1080 px screen.
        cardSize = (int) (getResources().getDisplayMetrics().widthPixels * 87.8f / 100);
        shadow = new View(context);
        shadow.setBackgroundColor(Color.parseColor("#60000000"));
        shadow.setAlpha(0f);
        // The shadow is added first, so it stays beneath any card added later.
        addView(shadow, -1, -1);
        setOnClickListener(new CallbackClickListener(this));
    }

    public void hide() {
        card.save();

        shadow.animate().alpha(0).setDuration(600).start();
        if (pager.getPageShowReal() != 0) pageIndicator.animate().alpha(0).setDuration(600).start();
        AnimationHelper.animateDecelerate(1.5f, zoomTarget.animate()
                .translationX(zoomTarget.getTranX())
                .translationY(zoomTarget.getTranY())
                .scaleX(1).scaleY(1).rotationY(0).alpha(1).setDuration(600));

        // The card scales around its centre, so the translation subtracts half the size
        // difference. With cardSize 948 and a target width of 200, x becomes originLocation[0] -
        // 374 and scaleX is 200/948, about 0.21.
        AnimationHelper.animateDecelerate(1.5f, card.animate()
                .translationX(originLocation[0] - (cardSize - targetSize[0]) / 2)
                .translationY(originLocation[1] - (cardSize - targetSize[1]) / 2)
                .rotationY(-180)
                .scaleX((float) targetSize[0] / cardSize)
                .scaleY((float) targetSize[1] / cardSize)
                .alpha(0).setDuration(600).withEndAction(new DeferredRunnable(this)));
    }

}
