/*
 * Edits a countdown widget's FeedTheme through six tabs: background, style, icon, two fonts and
 * text colour. Besides the tabs, the constructor adds three panel buttons: avatar, content edit
 * and date pick. All three route to CountdownClickListener. attach copies the card's theme into
 * countdownData, and restore makes countdownData the same object as info. Callbacks and listeners
 * (StyleListener, IconClearListener, StartDateListener, TimeSetListener) change countdownData and
 * call refreshPreview. commit copies style, background, colours, fonts, time, icons, content and
 * avatar onto the card's theme and reloads its image.
 */
package app.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.model.FeedTheme;
import app.picker.ClockStyleAdapter;
import app.picker.ColorAdapter2;
import launcher.item.WidgetInfo;
import countdown.render.CountdownRenderer;

import com.welrovan.themefree.R;

import model.NamedRef;

@SuppressLint("ResourceType")
public class CountdownEditor extends BaseEditor {

    /**
     * Working theme read by the preview and avatar code and written by this editor and its
     * listener classes.
     */
    public FeedTheme countdownData;
    /**
     * Avatar button, created in the constructor. refreshPreview shows it only for styles 2 and 5.
     */
    public final ImageView avatarView;
    public ClockStyleAdapter styleAdapter;
    /**
     * Built on the first visit to the icon tab and reused afterwards.
     */
    public ColorAdapter2 iconAdapter;
    public static final int DEFAULT_STYLE = 0;

    public CountdownEditor(Context ctx) {
        super(ctx);
        iconImage.setImageResource(R.drawable.icon_app_launcher);
        titleText.setText(R.string.countdown);
        editButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.font_2,
                R.string.tv_color
        });

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // All three buttons are square and sized from the screen width. For a 1080 px width: side
        // 97 px, margin 21 px and padding 12 px.
        int sz = widthPixels * 9 / 100;

        avatarView = new ImageView(ctx);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);
        avatarView.setOnClickListener(new CountdownClickListener(this));
        RelativeLayout.LayoutParams sr = new RelativeLayout.LayoutParams(sz, sz);
        int margin = widthPixels / 50;
        sr.setMargins(margin, 0, 0, margin);
        // The avatar sits just above the tab bar, inset from the left and bottom by the margin.
        sr.addRule(RelativeLayout.ABOVE, tabBar.getId());
        panel.addView(avatarView, sr);

        ImageView contentEditView = new ImageView(ctx);
        // CountdownClickListener recognises this button by the id 5444, so the id must stay in
        // step with that check.
        contentEditView.setId(5444);
        int pad = widthPixels / 90;
        contentEditView.setPadding(pad, pad, pad, pad);
        contentEditView.setImageResource(R.drawable.ic_edit_content);
        contentEditView.setOnClickListener(new CountdownClickListener(this));
        sr = new RelativeLayout.LayoutParams(sz, sz);
        sr.setMargins(margin, margin, 0, 0);
        // Anchored below the view with id 600 at the left edge. The time button below uses the
        // same anchor but aligns to the parent's end.
        sr.addRule(RelativeLayout.BELOW, 600);
        panel.addView(contentEditView, sr);

        ImageView timePickView = new ImageView(ctx);
        // The listener never checks 5445; a tap here falls into its date-picker branch.
        timePickView.setId(5445);
        timePickView.setPadding(pad, pad, pad, pad);
        timePickView.setImageResource(R.drawable.ic_timer_pick);
        timePickView.setOnClickListener(new CountdownClickListener(this));
        sr = new RelativeLayout.LayoutParams(sz, sz);
        sr.setMargins(0, margin, margin, 0);
        sr.addRule(RelativeLayout.BELOW, 600);
        sr.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(timePickView, sr);
    }

    @Override
    public void commit() {
        super.commit();
        if (cardView != null) {
            FeedTheme target = (FeedTheme) info;
            target.style = countdownData.style;
            String oldBg = target.imageBackground;
            target.imageBackground = countdownData.imageBackground;
            // The old background is passed to a cleanup thread only when it was non-empty and the
            // committed one differs.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(target.imageBackground)) {
                new Thread(new ImageCleanupTask(oldBg, 2)).start();
            }
            target.primaryColor = countdownData.primaryColor;
            target.secondaryColor = countdownData.secondaryColor;
            target.tertiaryColor = countdownData.tertiaryColor;
            target.textColor = countdownData.textColor;
            target.font = countdownData.font;
            target.secondaryFont = countdownData.secondaryFont;
            // These four countdown-only fields are copied along with the shared theme fields.
            target.time = countdownData.time;
            target.icons = countdownData.icons;
            target.content = countdownData.content;
            target.avatar1 = countdownData.avatar1;
            ((ImageCardView) cardView).loadImage();
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // A non-null title becomes avatar1. The avatar button is refreshed before the preview.
        if (title != null) {
            countdownData.avatar1 = title;
            refreshAvatar();
            refreshPreview();
        }
    }

    @Override
    public void onColorSelected(int color, NamedRef pack) {
        super.onColorSelected(color, pack);
        if (pack != null) {
            if (currentTab == R.string.bg_color) {
                String oldBg = countdownData.imageBackground;
                // Old background is cleared and its file deleted on a worker thread unless the card
                // still uses it.
                if (oldBg != null && !oldBg.isEmpty()) {
                    countdownData.imageBackground = "";
                    // After restore, countdownData is info, so cleanup starts now. Otherwise it
                    // starts only if the card's saved background is not the one being replaced.
                    if (countdownData == info || !oldBg.equals(((FeedTheme) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(oldBg, 2)).start();
                    }
                }
                
                // A labelled pack becomes the image background. An unlabelled one sets the three
                // colours.
                if (pack.label != null && !pack.label.isEmpty()) {
                    countdownData.imageBackground = pack.label;
                } else {
                    countdownData.primaryColor = pack.owner.primary;
                    countdownData.secondaryColor = pack.owner.secondary;
                    countdownData.tertiaryColor = pack.owner.tertiary;
                }
            } else if (currentTab == R.string.tv_color) {
                countdownData.textColor = pack.owner.primary;
            }
            refreshPreview();
        }
    }

    @Override
    public void setFontName(String fn_name) {
        // The font tab sets the main font. Any other tab sets secondaryFont.
        if (currentTab == R.string.font) countdownData.font = fn_name;
        else countdownData.secondaryFont = fn_name;
        refreshPreview();
    }


    @Override
    public void attach(WobbleCardView wobbleCardView) {
        cardView = wobbleCardView;
        info = (WidgetInfo) wobbleCardView.getApps();
        reset();
        countdownData = new FeedTheme((FeedTheme) wobbleCardView.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        // The avatar button is refreshed after the tab is selected, so it matches the newly loaded
        // countdownData.
        refreshAvatar();
    }

    @Override
    public void restore(WidgetInfo widgetInfo) {
        info = widgetInfo;
        reset();
        countdownData = (FeedTheme) info;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatar();
    }


    @Override
    public void onTabSelected(int pos) {
        super.onTabSelected(pos);
        if (pos == R.string.setting_style_option) {
            if (styleAdapter == null) {
                // Style picks return through StyleListener. The item size limits which styles the
                // adapter offers.
                styleAdapter = new ClockStyleAdapter(countdownData, info.getSize(), new StyleListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            // Size 8 uses two columns and every other size uses three.
            if (info.getSize() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));

            }

        } else if (pos == R.string.icon) {
            // Icon grid uses six columns; picking an entry sets the icon.
            if (iconAdapter == null) {
                iconAdapter = new ColorAdapter2(getContext(), new IconClearListener(this));
            }
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, LinearLayoutManager.VERTICAL, false));

        }
    }

    public final void refreshAvatar() {
        com.bumptech.glide.request.RequestOptions fo = new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
        // A null or empty avatar1 shows the add-avatar placeholder. Otherwise Glide loads the
        // avatar reference with a circle crop.
        if (countdownData.avatar1 == null || countdownData.avatar1.isEmpty()) {
            avatarView.setImageResource(R.drawable.ic_add_avatar);
        } else {
            com.bumptech.glide.Glide.with(getContext()).load(countdownData.avatar1).apply(fo).into(avatarView);
        }

    }

    public final void refreshPreview() {
        // The preview is rendered at info's size rather than countdownData's.
        previewImage.setImageBitmap(CountdownRenderer.createWidgetBitmap(getContext(), info.getSize(), countdownData));
        if (countdownData.style == 2 || countdownData.style == 5) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }
}
