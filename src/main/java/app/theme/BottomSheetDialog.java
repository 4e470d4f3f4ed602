/*
 * Builds a dimmed full-screen overlay with a top-rounded sheet docked at the bottom, and
 * subclasses add their rows to the sheet. A tap on the overlay dismisses. The sheet's own
 * do-nothing click listener makes it consume taps, so they never reach the overlay beneath it.
 * dismiss fades the overlay and slides the sheet down, then hands this view to a TaskRunner.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import app.api.client.TaskRunner;
import app.icons.IconHelper;

public class BottomSheetDialog extends RelativeLayout
{
    public static final int DEFAULT_STATE;

    static
    {
        DEFAULT_STATE = 0;
    }

    public final RelativeLayout sheet;

    public RelativeLayout container;

    public final View overlay;

    public BottomSheetDialog(Context context)
    {
        super(context);

        overlay = new View(context);
        overlay.setOnClickListener(new DismissClickListener(this));
        overlay.setBackgroundColor(Color.parseColor("#60000000"));
        overlay.setAlpha(0.0F);
        addView(overlay, -1, -1);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        sheet = new RelativeLayout(context);
        sheet.setOnClickListener(EmptyClickListener.instance);
        int backgroundColor = Color.parseColor("#faf7f7f7");
        // The corner radius is 21% of screen width: 226 px on a 1080 px screen.
        int cornerRadius = screenWidth * 21 / 100;
        Drawable backgroundDrawable = IconHelper.createTopRoundedDrawable(backgroundColor, cornerRadius);
        sheet.setBackground(backgroundDrawable);

        LayoutParams params = new LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(sheet, params);
    }

    public void addDivider(View anchorView)
    {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(Color.parseColor("#aaaaaa"));
        LayoutParams params = new LayoutParams(-1, 1);
        // The anchor must already have an id and sit in the sheet, or the BELOW rule has nothing
        // to position against.
        params.addRule(RelativeLayout.BELOW, anchorView.getId());
        sheet.addView(dividerView, params);
    }

    public void dismiss()
    {
        overlay.animate().alpha(0.0F).setDuration(300L).start();
        sheet.animate().translationY(sheet.getHeight()).setDuration(300L).withEndAction(new TaskRunner(this)).start();
    }
}
