/*
 * Builds one album card: a cover image with a hidden dark overlay, and below it a row holding a
 * title, a photo count and a square icon at the end. The views are public final fields for callers
 * to reach. setAlbum fills the cover, title and count from an Album. Sizes come from the screen
 * width and the mar_item_theme dimension, using the same formulas as AddAlbumView.
 */
package theme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import albums.Album;

public class AlbumItemView extends LinearLayout {
    public final ImageView coverImage;
    public final ImageView premiumIcon;
    public final ImageView overlayImage;
	public final TextM countView,titleView;

    @SuppressLint({"WrongConstant", "ResourceType"})
    public AlbumItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int margin = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView cardContainer = new CardView(context, null);
        cardContainer.setCardElevation(screenWidth * 1.1f / 100);
        cardContainer.setRadius(screenWidth * 2.5f / 100);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(margin, margin * 2, margin, margin);
        addView(cardContainer, cardParams);

        RelativeLayout contentLayout = new RelativeLayout(context);
        cardContainer.addView(contentLayout, CardView.LayoutParams.MATCH_PARENT, CardView.LayoutParams.WRAP_CONTENT);

        coverImage = new ImageView(context);
        // A fixed id is needed so that the overlay and info row rules below can refer to the cover
        // within this RelativeLayout.
        coverImage.setId(122);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This uses the same height formula as AddAlbumView's image, so 1080 px with a 10 px
        // margin gives 615 px. CENTER_CROP fills that box whatever the photo's shape.
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth - margin * 6) / 2 * 483 / 400);
        contentLayout.addView(coverImage, coverParams);

        // Padding of a sixth of the width on every side, 180 px at 1080, shrinks the icon drawn
        // inside the darkened overlay.
        final int overlayPadding = screenWidth / 6;
        overlayImage = new ImageView(context);
        overlayImage.setBackgroundColor(Color.parseColor("#80000000"));
        overlayImage.setImageResource(R.drawable.ic_choose_price);
        overlayImage.setPadding(overlayPadding, overlayPadding, overlayPadding, overlayPadding);
        // The overlay starts hidden; callers show it through the public field.
        overlayImage.setVisibility(GONE);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Aligning all four edges to the cover makes the MATCH_PARENT overlay span exactly the
        // image and not the text row below it.
        overlayParams.addRule(RelativeLayout.ALIGN_TOP, coverImage.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_BOTTOM, coverImage.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_START, coverImage.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_END, coverImage.getId());
        contentLayout.addView(overlayImage, overlayParams);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setId(123);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW puts the info row under the cover; without it, the row would sit at the top and
        // overlap the image.
        infoParams.addRule(RelativeLayout.BELOW, coverImage.getId());
        contentLayout.addView(infoLayout, infoParams);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        textContainer.setPadding(margin * 3 / 2, margin, margin, margin);
        // Width 0 with weight 1 gives the text column all the space left beside the fixed-size
        // icon, so a long title ellipsizes before it reaches the icon.
        infoLayout.addView(textContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        titleView = new TextM(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.7f / 100);
        titleView.setSingleLine();
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        countView = new TextM(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.3f / 100);
        countView.setSingleLine();
        countView.setTextColor(Color.parseColor("#aaaaaa"));
        textContainer.addView(countView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final int pad = screenWidth * 2 / 100;
        premiumIcon = new ImageView(context);
        premiumIcon.setPadding(pad, pad, pad, pad);
        premiumIcon.setImageResource(R.drawable.ic_delete_item_theme);
        // The icon is a square a tenth of the screen width, 108 px at 1080, and its 2% padding
        // shrinks the image drawn inside it.
        final int size = screenWidth / 10;
        LinearLayout.LayoutParams premiumParams = new LinearLayout.LayoutParams(size, size);
        premiumParams.setMargins(margin, 0, 0, 0);
        infoLayout.addView(premiumIcon, premiumParams);
    }

    /**
     * An album with no photos gets the placeholder set directly, and Glide is not called.
     * Otherwise Glide loads the first photo, showing the placeholder while it loads. The count is
     * the list size followed by a fixed English suffix, so an empty album reads "0 photos".
     */
    public void setAlbum(Album album) {
        if (album.getPhotos().size() == 0) {
            coverImage.setImageResource(R.drawable.im_place_wallpaper);
        } else {
            Glide.with(getContext())
                    .load(album.getPhotos().get(0))
                    .placeholder(R.drawable.im_place_wallpaper)
                    .into(coverImage);
        }
        titleView.setText(album.name);
        countView.setText(album.getPhotos().size() + " photos");
    }

    /**
     * Returns the same view as the public premiumIcon field.
     */
    public ImageView getImPremium() {
        return premiumIcon;
    }
}
