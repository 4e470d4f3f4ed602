/*
 * Feeds a RecyclerView with a settings header, a tile for making a new album and one row per
 * album, mapping adapter positions onto the albums list by an offset of two. The constructor reads
 * the chosen album id and the change interval from shared preferences, and binding uses them to
 * mark the chosen row and label the clock button. Each holder wires its views to click listeners
 * that reach back to this adapter through getAdapter and cast the AlbumListener to the wallpaper
 * page, so that page has to be the listener passed in.
 */
package app.wallpaper.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextL;

import albums.Album;

import app.icons.IconHelper;

import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.theme.AppItemLayout;

import com.bumptech.glide.request.RequestOptions;

import theme.ui.AddAlbumView;
import theme.ui.AlbumItemView;
import theme.ui.IconTextView;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Toggle listener handed to the auto-change switch each time a header is built.
     */
    public final AppItemLayout.StatusListener autoChangeListener;
    /**
     * Set by HeaderHolder's constructor, so it points at the switch of the most recently created
     * header and stays null until one is made.
     */
    public AppItemLayout autoChangeSwitch;
    /**
     * Id of the album drawn with the overlay; SelectAlbumClickListener compares against it to skip
     * reselecting the same album.
     */
    public long chosenAlbumId;
    public final AlbumListener listener;
    /**
     * Held by reference, so the caller's changes appear after a notify call; index n is drawn at
     * position n + 2.
     */
    public final ArrayList<Album> albums;
    public long wallpaperTime;

    /**
     * Empty marker type; the listeners cast it to the wallpaper page to reach its fields and
     * methods.
     */
    public interface AlbumListener {}

    public AlbumAdapter(Context context, ArrayList<Album> arrayList, AppItemLayout.StatusListener statusListener, AlbumListener albumListener) {
        this.autoChangeListener = statusListener;
        this.listener = albumListener;
        this.albums = arrayList;
        // Falls back to -1 when no id is stored, so no row shows the overlay unless an album has
        // id -1.
        this.chosenAlbumId = context.getSharedPreferences("sharedpreferences", 0).getLong("id_album_choose", -1L);
        // Falls back to 5000 when nothing is stored; the header shows it through
        // IconHelper.formatInterval.
        this.wallpaperTime = context.getSharedPreferences("sharedpreferences", 0).getLong("time_wallpaper", 5000L);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Album rows bind album i - 2, so position 4 shows albums.get(2); type 1, the add tile,
        // needs no binding.
        if (viewHolder.getItemViewType() == 2) {
            AlbumItemView albumItemView = ((AlbumHolder) viewHolder).albumView;
            Album album = this.albums.get(i - 2);
            long j = this.chosenAlbumId;
            albumItemView.setAlbum(album);
            // Throws if the list holds null at this slot, after setAlbum has already received it.
            Objects.requireNonNull(album);
            // The overlay marks the chosen album.
            albumItemView.overlayImage.setVisibility(album.id == j ? View.VISIBLE : View.GONE);
            return;
        }
        // The header only refreshes the clock label here; its image and switch are set up once in
        // HeaderHolder.
        if (viewHolder.getItemViewType() == 0) {
            ((HeaderHolder) viewHolder).clockView.setText(IconHelper.formatInterval(this.wallpaperTime));
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows come first, so an empty list still gives 2 items and three albums
        // give 5.
        return this.albums.size() + 2;
    }

    // 0: header, 1: add-album tile, 2: album entries
    @Override
    public int getItemViewType(int i) {
        return (i == 0 || i == 1) ? i : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every type builds its view in code; the header gets a bare LinearLayout that
        // HeaderHolder fills.
        if (i == 0) {
            return new HeaderHolder(new LinearLayout(viewGroup.getContext()));
        }
        if (i == 1) {
            return new AddAlbumHolder(new AddAlbumView(viewGroup.getContext()));
        }
        return new AlbumHolder(new AlbumItemView(viewGroup.getContext()));
    }

    public class AddAlbumHolder extends RecyclerView.ViewHolder {
        public AddAlbumHolder(AddAlbumView addAlbumView) {
            super(addAlbumView);
            // A click opens the new-album name dialog through NewAlbumClickListener.
            addAlbumView.setOnClickListener(new NewAlbumClickListener(this));
        }

        /**
         * Lets listeners outside this class reach the enclosing adapter and its listener.
         */
        final AlbumAdapter getAdapter() {
            return AlbumAdapter.this;
        }
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        public AlbumItemView albumView;

        public AlbumHolder(AlbumItemView albumItemView) {
            super(albumItemView);
            this.albumView = albumItemView;
            // The getImPremium view acts as this row's delete button, while a click anywhere else
            // on the row selects the album.
            albumItemView.getImPremium().setOnClickListener(new DeleteAlbumClickListener(this));
            albumItemView.setOnClickListener(new SelectAlbumClickListener(this));
        }

        final AlbumAdapter getAdapter() {
            return AlbumAdapter.this;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public final IconTextView clockView;

        @SuppressLint({"WrongConstant"})
        public HeaderHolder(LinearLayout linearLayout) {
            super(linearLayout);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int dimension = (int) linearLayout.getResources().getDimension(R.dimen.mar_item_theme);
            // Sizes below scale with the screen width using integer division: at 1080 pixels the
            // image is (1080 - 61) * 456 / 800 = 580 tall, with top margin 30 and bottom margin
            // 21.
            int i = linearLayout.getResources().getDisplayMetrics().widthPixels;
            ImageView imageView = new ImageView(linearLayout.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ((i - ((i * 2) / 35)) * 456) / 800);
            layoutParams.setMargins(dimension, i / 35, dimension, i / 50);
            linearLayout.addView(imageView, layoutParams);
            // Glide centre-crops the preview asset first and then rounds its corners by
            // border_layout_setting, so the rounding applies to the cropped image.
            com.bumptech.glide.Glide.with(imageView).asBitmap().load("file:///android_asset/guild/im_preview_wallpaper.jpg").apply(new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCorners((int) linearLayout.getResources().getDimension(R.dimen.border_layout_setting))})).into(imageView);
            // Writes the adapter's field, replacing any switch from an earlier header.
            AlbumAdapter.this.autoChangeSwitch = new AppItemLayout(linearLayout.getContext());
            AlbumAdapter.this.autoChangeSwitch.bind(0, R.string.enable_auto_change);
            // The initial toggle state comes from the auto_change_wallpaper preference, false when
            // absent.
            AlbumAdapter.this.autoChangeSwitch.addToggle(AlbumAdapter.this.autoChangeListener, linearLayout.getContext().getSharedPreferences("sharedpreferences", 0).getBoolean("auto_change_wallpaper", false));
            // The switch row is 14% of the width, 151 pixels at 1080.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, (i * 14) / 100);
            layoutParams2.setMargins(dimension, 0, dimension, 0);
            linearLayout.addView(AlbumAdapter.this.autoChangeSwitch, layoutParams2);
            LinearLayout linearLayout2 = new LinearLayout(linearLayout.getContext());
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            // 16 is Gravity.CENTER_VERTICAL, lining the label up with the clock button.
            linearLayout2.setGravity(16);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, (i * 12) / 100);
            layoutParams3.setMargins(dimension, 0, dimension, 0);
            linearLayout.addView(linearLayout2, layoutParams3);
            TextView textL = new TextL(linearLayout.getContext());
            textL.setSingleLine();
            textL.setText(R.string.time_change_photo);
            textL.setEllipsize(TextUtils.TruncateAt.END);
            textL.setTextColor(-16777216);
            // Text size is 4% of the width in raw pixels, 43.2 at 1080.
            textL.setTextSize(TypedValue.COMPLEX_UNIT_PX, (i * 4.0f) / 100.0f);
            // Zero width with weight 1 lets the label take whatever space the clock button leaves,
            // ellipsizing at the end when it runs out.
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams4.setMargins(0, 0, dimension, 0);
            linearLayout2.addView(textL, layoutParams4);
            this.clockView = new IconTextView(linearLayout.getContext());
            IconTextView iconTextView = this.clockView;
            AlbumListener albumListener = AlbumAdapter.this.listener;
            // Fails at construction if the adapter was built without a listener, rather than later
            // on a click.
            Objects.requireNonNull(albumListener);
            iconTextView.setOnClickListener(new PopupClickListener(albumListener));
            // The clock button is 7% of the width tall, 75 pixels at 1080, and the same value is
            // passed to createRoundedDrawable for its background.
            int i2 = (i * 7) / 100;
            this.clockView.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#FF8024"), i2));
            // -2 lets the button's width wrap its content.
            linearLayout2.addView(this.clockView, -2, i2);
            this.clockView.setImage(R.drawable.ic_clock);
        }
    }
}
