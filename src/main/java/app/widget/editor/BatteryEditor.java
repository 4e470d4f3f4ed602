/*
 * Edits a battery widget's ProfileTheme. The constructor sets the header and four tabs, and attach
 * or restore chooses the working theme. Each picker callback (colour, font, avatar title) writes
 * into that theme and redraws the preview through BatteryIconRenderer. commit copies the edited
 * fields onto the card's theme and reloads the card image. After attach the working theme is a new
 * object built from the card's theme, so edits stay off the card until commit. After restore it is
 * the same object as info, so edits land on info at once.
 */
package app.widget.editor;

import android.content.Context;

import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.model.ProfileTheme;
import app.render.BatteryIconRenderer;
import launcher.item.WidgetInfo;

import com.welrovan.themefree.R;

import model.NamedRef;

public class BatteryEditor extends BaseEditor {


    /**
     * Working theme that every callback writes to. attach or restore must set it before any
     * callback or refreshPreview runs.
     */
    public ProfileTheme data;

    public BatteryEditor(Context context) {
        super(context);
        iconImage.setImageResource(R.drawable.battery_icon);
        titleText.setText(R.string.battery);
        editButton.setBackgroundResource(R.drawable.sel_add_widget_green);
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.tv_color,
                R.string.font,
                R.string.avatar
        });
    }

    @Override
    public void commit() {
        super.commit();
        if (cardView != null) {
            ProfileTheme target = (ProfileTheme) info;
            // The old background is read before it is overwritten, so a cleanup task starts only
            // when the committed background differs from it. A null, empty or unchanged old value
            // starts no thread.
            String oldBg = target.imageBackground;
            target.imageBackground = data.imageBackground;
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(target.imageBackground)) {
                new Thread(new ImageCleanupTask(oldBg, 0)).start();
            }
            target.avatar = data.avatar;
            target.primaryColor = data.primaryColor;
            target.secondaryColor = data.secondaryColor;
            target.tertiaryColor = data.tertiaryColor;
            target.textColor = data.textColor;
            target.font = data.font;
            ((ImageCardView) cardView).loadImage();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A null title leaves the avatar and the preview unchanged.
        if (title != null) {
            data.avatar = title;
            refreshPreview();
        }
    }

    @Override
    public void onColorSelected(int color, NamedRef pack) {
        super.onColorSelected(color, pack);
        if (pack != null) {
            if (currentTab == R.string.bg_color) {
                String oldBg = data.imageBackground;
                // The old background image is cleared first so a colour pick does not keep showing
                // a stale image; its cleanup runs off the UI thread unless the card still uses it.
                if (oldBg != null && !oldBg.isEmpty()) {
                    data.imageBackground = "";
                    // When data is info (after restore), no later commit will see the old value,
                    // so cleanup starts here. Otherwise it starts only if the card's saved
                    // background differs from the replaced one. An image the card still uses waits
                    // for commit.
                    if (data == info || !oldBg.equals(((ProfileTheme) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(oldBg, 0)).start();
                    }
                }

                // A pack with a non-empty label becomes the image background. Otherwise the
                // owner's three colours are stored and the background stays cleared.
                if (pack.label != null && !pack.label.isEmpty()) {
                    data.imageBackground = pack.label;
                } else {
                    data.primaryColor = pack.owner.primary;
                    data.secondaryColor = pack.owner.secondary;
                    data.tertiaryColor = pack.owner.tertiary;
                }
            } else if (currentTab == R.string.tv_color) {
                data.textColor = pack.owner.primary;
            }
            refreshPreview();
        }
    }

    @Override
    public void setFontName(String fontId) {
        data.font = fontId;
        refreshPreview();
    }

    @Override
    public void attach(WobbleCardView cardView) {
        this.cardView = cardView;
        info = (WidgetInfo) cardView.getApps();
        // info is assigned before reset and the working copy is built after it. onTabSelected
        // comes last, so the background-colour tab opens with a preview already drawn.
        reset();
        data = new ProfileTheme((ProfileTheme) cardView.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void restore(WidgetInfo w) {
        this.info = w;
        reset();
        data = (ProfileTheme) info;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public final void refreshPreview() {
        previewImage.setImageBitmap(BatteryIconRenderer.renderBatteryIcon(getContext(), data));
    }
}
