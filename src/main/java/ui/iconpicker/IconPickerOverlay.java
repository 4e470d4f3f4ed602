/*
 * Modal overlay that shows a three-column icon grid above cancel and gallery buttons on a dim
 * backdrop, built entirely in the constructor from fractions of screen width. Cancel dismisses
 * through pickListener, which CancelClickListener casts to IconPickerDialog, so setPickIconResult
 * must be given one first.
 */
package ui.iconpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import launcher.icons.IconPickerAdapter;

/*
* Giao dien tren laucher
* */
public class IconPickerOverlay  extends RelativeLayout implements IconPickerAdapter.IconPickerListener {
    public PickIconListener pickListener;


    public static final int DEFAULT_MODE = 0;


    @SuppressLint("ResourceType")
    public IconPickerOverlay(Context context) {
        super(context);
        // A click listener on the full-screen backdrop consumes taps so they do not reach views
        // behind the overlay.
        setOnClickListener(NoOpClickListener.INSTANCE);
        // #40000000 is black at alpha 0x40, about 25% opacity.
        setBackgroundColor(Color.parseColor("#40000000"));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout modal = new RelativeLayout(context);
        // Corner radius is a tenth of screen width.
        modal.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#eeeeee"), screenWidth / 10));
        // The modal is 77% of screen width wide and 7/6 of it tall, 831 by 1260 px on a 1080 px
        // screen.
        LayoutParams modalParams = new LayoutParams(screenWidth * 77 / 100, screenWidth * 7 / 6);
        modalParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(modal, modalParams);

        // An invisible 1 px view at the horizontal centre splits the bottom row: cancel fills the
        // space to its start and gallery the space to its end.
        View separator = new View(context);
        // Ids 1 and 12 exist so the relative layout rules can refer to these views.
        separator.setId(1);
        LayoutParams lp1 = new LayoutParams(1, 1);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        modal.addView(separator, lp1);

        int padding20 = screenWidth * 3 / 100;
        TextView cancelBtn = new TextB(context);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setTextColor(getResources().getColor(R.color.tv_cancel));
        // Text size is in pixels, 1/28 of screen width by integer division, so 38 px at 1080.
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 28);
        cancelBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        // padding20 is 3% of screen width, 32 px at 1080.
        cancelBtn.setPadding(0, padding20, 0, padding20);
        LayoutParams cancelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelParams.addRule(RelativeLayout.START_OF, separator.getId());
        modal.addView(cancelBtn, cancelParams);

        TextView galleryBtn = new TextB(context);
        galleryBtn.setId(12);
        galleryBtn.setOnClickListener(new GalleryClickListener(this));
        galleryBtn.setText(R.string.gallery);
        galleryBtn.setTextColor(getResources().getColor(R.color.tv_cancel));
        galleryBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 28);
        galleryBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        galleryBtn.setPadding(0, padding20, 0, padding20);
        LayoutParams galleryParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        galleryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        galleryParams.addRule(RelativeLayout.END_OF, separator.getId());
        modal.addView(galleryBtn, galleryParams);

        // The grid is anchored above the gallery button and padded on each side by 1/25 of screen
        // width.
        int paddingIcons = screenWidth / 25;
        RecyclerView iconsList = new RecyclerView(context, null);
        iconsList.setPadding(paddingIcons, paddingIcons, paddingIcons, paddingIcons);
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE, galleryBtn.getId());
        modal.addView(iconsList, listParams);

        // The overlay itself receives picks from the adapter as its IconPickerListener.
        IconPickerAdapter adapter = new IconPickerAdapter(this);
        iconsList.setAdapter(adapter);
        iconsList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
    }

    public void setPickIconResult(PickIconListener pickListener) {
        this.pickListener = pickListener;
    }


    public interface PickIconListener {}
}
