/*
 * Builds one photo slot: a rounded card holding a cropped photo, with a remove button pinned to
 * the top end corner. Taps on either view go through PhotoClickListener or RemoveClickListener to
 * actionListener. setItemPhotoResult must set actionListener before any click, because those
 * listeners call it without a null check.
 */
package theme.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

public class PhotoSlotView extends RelativeLayout {
    public final ImageView photoView;
    public final ImageView removeButton;
    public PhotoActionListener actionListener;

    public PhotoSlotView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int margin = screenWidth / 50;
        // Eight margins come off the width before it is split by three. A 1080 px screen gives a
        // 21 px margin, a 304 px item, a 304 by 456 card and a 95 px remove button.
        final int itemWidth = (screenWidth - margin * 8) / 3;
        LinearLayout content = new LinearLayout(context);
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        CardView cardView = new CardView(context, null);
        cardView.setCardElevation(margin);
        cardView.setRadius(margin * 2 / 3);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(itemWidth, itemWidth * 3 / 2);
        cardParams.setMargins(margin, margin, margin, margin);
        content.addView(cardView, cardParams);

        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setOnClickListener(new PhotoClickListener(this));
        cardView.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        removeButton = new ImageView(context);
        removeButton.setOnClickListener(new RemoveClickListener(this));
        removeButton.setImageResource(R.drawable.ic_remove_app_hide);
        int removeSize = itemWidth * 5 / 16;
        RelativeLayout.LayoutParams removeParams = new RelativeLayout.LayoutParams(removeSize, removeSize);
        // ALIGN_PARENT_END with no vertical rule puts the button at the top end, over the card's
        // corner inside its margin.
        removeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(removeButton, removeParams);
    }

    /**
     * Makes the remove button visible, then has Glide load the given string as a bitmap into the
     * photo view.
     */
    public void setPhoto(String photo) {
        removeButton.setVisibility(VISIBLE);
        Glide.with(getContext()).asBitmap().load(photo).into(photoView);
    }
    
    public void setItemPhotoResult(PhotoActionListener photoActionListener) {
    	actionListener = photoActionListener;
    	
    }
}
