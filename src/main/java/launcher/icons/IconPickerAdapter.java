/*
 * Shows a fixed set of icons in a RecyclerView, each cell an ImageLayout whose taps go to
 * IconClickListener. The constructor fills iconIds in display order: two marker values, 1 and 2,
 * then drawable resource ids. On bind, 1 draws a plain clock face and 2 renders a bitmap through
 * IconHelper. Every other id is set on the view as a resource. Both rendered cases are sized to
 * 15% of the screen width.
 */
package launcher.icons;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clock.ClockFaceRenderer;

import app.icons.IconHelper;

import app.theme.ImageLayout;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class IconPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Android resource ids are large generated values, so they do not collide with the markers 1
     * and 2. IconClickListener reads this list by position, so its order decides which id a tap
     * yields.
     */
    public final ArrayList<Integer> iconIds = new ArrayList<>();
    public final IconPickerListener listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.iconIds.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by IconClickListener
        public final IconPickerAdapter outer = IconPickerAdapter.this;
        public ImageLayout iconView;

        public IconViewHolder( ImageLayout view) {
            super(view);
            this.iconView = view;
            // The listener looks up the id from the holder's position at tap time, so rebinding a
            // recycled holder needs no new listener.
            this.iconView.setOnClickListener(new IconClickListener(this));
        }
    }

    /**
     * Declares no methods; IconClickListener casts the instance to IconPickerOverlay to reach the
     * picker dialog.
     */
    public interface IconPickerListener {
    }

    public IconPickerAdapter(IconPickerListener listener) {
        super();
        this.listener = listener;
        // These are markers rather than resources. onBindViewHolder renders 1 as a clock face and
        // 2 through IconHelper, and a tap passes them to WorkTask like any other id.
        this.iconIds.add(Integer.valueOf(1));
        this.iconIds.add(Integer.valueOf(2));
        // From here on every entry is a drawable resource shown as it is, and this sequence is the
        // grid order.
        this.iconIds.add(Integer.valueOf(R.drawable.icon_app_launcher));
        this.iconIds.add(Integer.valueOf(R.drawable.calculator_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.camera_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.chrome_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.contact_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.drive_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.dropbox_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.facebook_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.flipboard_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.game_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.gmail_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.google_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.google_maps_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.google_photos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.health_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_ap_maps));
        this.iconIds.add(Integer.valueOf(R.drawable.email_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_book));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_deezer));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_discord));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_facetime));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_files));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_home));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_message));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_messenger));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_mifit));
        this.iconIds.add(Integer.valueOf(R.drawable.netflix_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_news));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_phone));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_pinterest));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_podcasts));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_radio));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_shazam));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_telegram));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_tik_tok));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_tips));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_tv));
        this.iconIds.add(Integer.valueOf(R.drawable.ic_videos));
        this.iconIds.add(Integer.valueOf(R.drawable.icon_android));
        this.iconIds.add(Integer.valueOf(R.drawable.instagram_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.keep_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.line_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.music_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.notes_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.photos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.compass_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.safari_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.settings_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.snapchat_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.spotify_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.store_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.translate_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.twitter_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.uber_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.viber_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.voice_memos_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.whatsapp_icon));
        this.iconIds.add(Integer.valueOf(R.drawable.youtube_icon));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every cell is a new ImageLayout built in code, and the view type argument is ignored
        // because all cells are alike.
        return new IconViewHolder(new ImageLayout(viewGroup.getContext()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Bitmap bitmap_clock;
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        int intValue = this.iconIds.get(i).intValue();
        if (intValue == 1) {
            // This uses integer arithmetic. On a 1080-pixel-wide screen the size is 1080 * 15 /
            // 100 = 162, and the float argument is 162 * 42 / 180 = 37.8.
            int i2 = (iconViewHolder.iconView.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            bitmap_clock = ClockFaceRenderer.drawPlainFace(iconViewHolder.iconView.getContext(), i2, (i2 * 42.0f) / 180.0f);
        } else if (intValue != 2) {
            iconViewHolder.iconView.setIm(intValue);
            return;
        } else {
            // Uses the same 15% width as the clock case; a 720-pixel-wide screen gives 720 * 15 /
            // 100 = 108.
            int i3 = (iconViewHolder.iconView.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            bitmap_clock = IconHelper.renderDrawableToBitmap(iconViewHolder.iconView.getContext(), i3);
        }
        // Reached only for markers 1 and 2, with bitmap_clock assigned by whichever branch ran.
        iconViewHolder.iconView.setIm(bitmap_clock);
    }
}
