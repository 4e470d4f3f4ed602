/*
 * Edits a colour clock widget's ContactItemTheme through five tabs: background, style, two fonts
 * and text colour. attach copies the card's theme into clockData, and restore makes clockData the
 * same object as info. Colour, font and style callbacks change clockData and redraw the preview
 * with WidgetRenderer. The style tab shows a grid of clock styles whose picks come back through
 * OpacityListener. commit writes style, time, background, colours and both fonts onto the card's
 * theme and reloads the card image.
 */
package app.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.model.ContactItemTheme;
import app.picker.ClockStyleAdapter;
import app.util.text.WidgetRenderer;
import launcher.item.WidgetInfo;

import com.welrovan.themefree.R;

import model.NamedRef;

public class ColorClockEditor extends BaseEditor {
    /**
     * Working theme edited by every callback and shared with the style adapter created on the
     * first style-tab visit.
     */
    public ContactItemTheme clockData;
    /**
     * Built lazily in onTabSelected and reused on later visits to the style tab.
     */
    public ClockStyleAdapter adapter;
    
    public static final int DEFAULT_STYLE = 0;

    public ColorClockEditor(Context ctx) {
        super(ctx);
        iconImage.setImageResource(R.drawable.im_title_color_clock);
        titleText.setText(R.string.color_clock);
        editButton.setBackgroundResource(R.drawable.sel_add_widget_color_clock);
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.font,
                R.string.font_2,
                R.string.tv_color
        });
    }

    @Override
    public void commit() {
        super.commit();
        if (cardView != null) {
            // The target is read from cardView.getApps(), the same item attach stored in info.
            ContactItemTheme target = (ContactItemTheme) cardView.getApps();
            target.style = clockData.style;
            target.itemTime = clockData.itemTime;
            String oldBg = target.imageBackground;
            target.imageBackground = clockData.imageBackground;
            // Cleanup for the old background starts only when it was non-empty and differs from
            // the committed one, e.g. old "a" and new "b" starts a thread, while "a" to "a" does
            // not.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(target.imageBackground)) {
                new Thread(new ImageCleanupTask(oldBg, 3)).start();
            }
            target.primaryColor = clockData.primaryColor;
            target.secondaryColor = clockData.secondaryColor;
            target.tertiaryColor = clockData.tertiaryColor;
            target.textColor = clockData.textColor;
            target.font = clockData.font;
            target.secondaryFont = clockData.secondaryFont;
            ((ImageCardView) cardView).loadImage();
        }
    }


    @Override
    public void onColorSelected(int color, NamedRef pack) {
        super.onColorSelected(color, pack);
        if (pack != null) {
            if (currentTab == R.string.bg_color) {
                String oldBg = clockData.imageBackground;
                // The previous background is cleared and its file removed on a worker thread,
                // unless the card still uses it, before the new choice is stored.
                if (oldBg != null && !oldBg.isEmpty()) {
                    clockData.imageBackground = "";
                    // After restore, clockData is info, so cleanup cannot be left for commit and
                    // runs now. Otherwise it runs only when the card's stored background differs
                    // from the replaced one.
                    if (clockData == info || !oldBg.equals(((ContactItemTheme) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(oldBg, 3)).start();
                    }
                }
                
                // A labelled pack sets an image background. Any other pack sets the three theme
                // colours and leaves the background as cleared above.
                if (pack.label != null && !pack.label.isEmpty()) {
                    clockData.imageBackground = pack.label;
                } else {
                    clockData.primaryColor = pack.owner.primary;
                    clockData.secondaryColor = pack.owner.secondary;
                    clockData.tertiaryColor = pack.owner.tertiary;
                }
            } else if (currentTab == R.string.tv_color) {
                // The text-colour tab uses only the owner's primary colour. Other tabs store
                // nothing from the pack but still redraw.
                clockData.textColor = pack.owner.primary;
            }
            refreshPreview();
        }
    }

    @Override
    public void setFontName(String fn_name) {
        // The font tab sets the main font. Any other tab, font_2 included, sets secondaryFont.
        if (currentTab == R.string.font) clockData.font = fn_name;
        else clockData.secondaryFont = fn_name;
        refreshPreview();
    }


    @Override
    public void attach(WobbleCardView wobbleCardView) {
        cardView = wobbleCardView;
        info = (WidgetInfo) wobbleCardView.getApps();
        reset();
        clockData = new ContactItemTheme((ContactItemTheme) wobbleCardView.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void restore(WidgetInfo widgetInfo) {
        info = widgetInfo;
        reset();
        clockData = (ContactItemTheme) info;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onTabSelected(int pos) {
        super.onTabSelected(pos);
        if (pos == R.string.setting_style_option) {
            if (adapter == null) {
                // The adapter receives clockData as it is at creation time and the item's size.
                // Picks are written back through OpacityListener.
                adapter = new ClockStyleAdapter(clockData, info.getSize(), new OpacityListener(this));
            }
            recyclerView.setAdapter(adapter);
            // Size 8 gets a two-column style grid. Every other size gets three columns.
            if (info.getSize() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));

            }
        }
    }

    public final void refreshPreview() {
        // The preview size comes from clockData rather than from info.
        previewImage.setImageBitmap(WidgetRenderer.createPreviewBitmap(getContext(), clockData.getSize(), clockData));
    }
}
