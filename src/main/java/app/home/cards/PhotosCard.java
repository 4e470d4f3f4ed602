/*
 * Settings card for a photo widget: it shows the widget's photo paths in a two-row horizontal
 * grid, lets the user delete them and asks the actionHandler to add more. Edits go to the card's
 * own photoPaths list. setViewWidget fills that list from the PhotoGroup, and save copies it back
 * and makes the widget reload its image, so the model stays unchanged until save runs.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.model.PhotoGroup;
import app.picker.PhotoAdapter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

@SuppressLint("ResourceType")
public class PhotosCard extends CardItem {

    public final RecyclerView recycler;
    public final ArrayList<String> photoPaths = new ArrayList<String>();
    public final PhotoAdapter adapter;

    public PhotosCard(Context c) {
        super(c);
        // Unlike the other cards, this one is white with a black title.
        setCardBackgroundColor(Color.WHITE);
        title.setTextColor(Color.BLACK);
        int width = getResources().getDisplayMetrics().widthPixels;
        // _dp is width/50, which is 21 px at 1080, and pads the inside of the add button.
        int _dp = width / 50;

        ImageView _add_photo = new ImageView(c);
        _add_photo.setOnClickListener(new AddPhotoClickListener(this));

        _add_photo.setImageResource(R.drawable.ic_add_photo);
        _add_photo.setBackgroundResource(R.drawable.sel_add_photo);

        _add_photo.setPadding(_dp, _dp, _dp, _dp);
        int _icon_size = (int) (7.7f * width / 100);
        // The button is appended to row after the text column, so it sits at the end of the row.
        row.addView(_add_photo, _icon_size, _icon_size);

        int _10 = (int) (3.7f * width / 100);
        recycler = new RecyclerView(c, null);
        recycler.setHasFixedSize(true);
        recycler.setId(332);
        // The grid height is 48% of the width (518 px at 1080), shared by the two horizontal rows.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, width * 48 / 100);
        rlp.setMargins(_10, 0, _10, _10);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(recycler, rlp);

        // Trình đọc và đổ danh sách ảnh
        adapter = new PhotoAdapter(photoPaths, new PhotoAdapter.PhotoActionListener() {
            @Override
            public void onPhotoSelected(int position) {
            }

            @Override
            public void onPhotoDeleted(int position) {
                // Deletion is refused while only one photo remains, so the list never becomes
                // empty through this path.
                if (photoPaths.size() > 1) {
                    String photoPath = photoPaths.get(position);
                    // k_2 receives the removed path and runs on its own thread.
                    new Thread(new androidx.emoji2.text.k_2(photoPath)).start();
                    photoPaths.remove(position);
                    // The entry is removed from the list before notifyItemRemoved, so the
                    // adapter's count matches the list when it is notified.
                    adapter.notifyItemRemoved(position);
                }
            }
        });
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        final TextM detail = new TextM(c);
        detail.setGravity(Gravity.CENTER_VERTICAL);
        detail.setText(R.string.content_setting_photo);
        detail.setId(122);
        detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * width / 100);
        detail.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(-2, -1);
        dlp.addRule(RelativeLayout.BELOW, 121);
        dlp.addRule(RelativeLayout.ABOVE, recycler.getId());
        dlp.setMargins(_10, 0, _10, 0);
        content.addView(detail, dlp);
    }

    @Override
    public void save() {
        PhotoGroup photoGroup = (PhotoGroup) viewWidget.getApps();
        // ss is photoPaths itself; clearing photoGroup.photos and then copying replaces the
        // model's contents with the card's staged list.
        ArrayList<String> ss = photoPaths;
        photoGroup.photos.clear();
        photoGroup.photos.addAll(ss);
        ((ImageCardView) viewWidget).loadImage();
    }

    @Override
    public void setViewWidget(WobbleCardView ww) {
        super.setViewWidget(ww);
        bind(R.drawable.photos_icon, ww.getApps().label, R.string.photo);
        ArrayList<String> ss = ((PhotoGroup) ww.getApps()).photos;
        // The paths are copied rather than shared, so deletions stay local until save.
        photoPaths.addAll(ss);
        adapter.notifyDataSetChanged();
    }
}
