/*
 * Shows a row of photos, each loaded with Glide from its string source into a rounded card with a
 * small delete button in the corner. Every cell is built in code rather than inflated and is sized
 * from the screen width. Each cell sends its layout position to one listener: tapping the photo
 * selects it, and tapping the button deletes it.
 */
package app.picker;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> photos;
    public final PhotoActionListener listener;

    public interface PhotoActionListener {
        void onPhotoSelected(int pos);

        void onPhotoDeleted(int pos);
    }

    public PhotoAdapter(ArrayList<String> list, PhotoActionListener photoActionListener) {
        this.photos = list;
        this.listener = photoActionListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(new RelativeLayout(viewGroup.getContext()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        // Glide scales the image to 150 × 150 and center-crops it first, then rounds the corners
        // by 35, so the rounding applies to the cropped square.
        Glide.with(photoViewHolder.photoView).load(this.photos.get(i)).apply(new RequestOptions().override(150, 150).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(35)})).into(photoViewHolder.photoView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        final PhotoAdapter adapter = PhotoAdapter.this;

        public PhotoViewHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            // i is one twenty-fifth of the screen width and i2 is four times that, and the root is
            // a square of i2 + 2i. For example, 1000 px gives i = 40, i2 = 160 and a 240 px cell,
            // so the i2 card with margin i on each side fills it exactly.
            int i = relativeLayout.getResources().getDisplayMetrics().widthPixels / 25;
            int i2 = (relativeLayout.getResources().getDisplayMetrics().widthPixels * 4) / 25;
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(i * 2 + i2, i2 + (i * 2)));

            RelativeLayout relativeLayout2 = new RelativeLayout(relativeLayout.getContext());
            relativeLayout.addView(relativeLayout2, -1, -1);

            CardView cardView = new CardView(relativeLayout.getContext(), null);
            // Elevation is one hundredth of the screen width, and the corner radius scales with
            // the card: 160 × 42 / 180 ≈ 37.3 px.
            cardView.setCardElevation(relativeLayout.getResources().getDisplayMetrics().widthPixels / 100);
            cardView.setRadius((i2 * 42.0f) / 180.0f);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i2, i2);
            layoutParams.setMargins(i, i, i, i);
            relativeLayout2.addView(cardView, layoutParams);

            this.photoView = new ImageView(relativeLayout.getContext());
            cardView.addView(photoView, -1, -1);

            ImageView imageView = new ImageView(relativeLayout.getContext());
            imageView.setImageResource(R.drawable.ic_del_photo);
            imageView.setBackgroundResource(R.drawable.ic_bg_tv_notification);

            // The delete button is one and a half times i (60 px for i = 40) with an i/3 margin,
            // pinned to the end edge of the root. It is added after the card's container, so it
            // draws above the photo.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i * 3 / 2, (i * 3) / 2);
            layoutParams2.setMargins(i / 3, i / 3, i / 3, i / 3);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
            relativeLayout.addView(imageView, layoutParams2);

            imageView.setOnClickListener(new PhotoDeleteClickListener(this));
            photoView.setOnClickListener(new PhotoSelectClickListener(this));
        }
    }
}
