/*
 * Day-counter editor built on BaseEditor. The constructor adds two avatar buttons above the tab
 * bar and two action buttons below the sibling with id 600. attach gives the editor a copy of the
 * card's PostTheme in countdownData, while restore edits the given WidgetInfo itself. Colour,
 * font, style and avatar picks write only to countdownData and then call refreshPreview. On commit
 * the edited fields are copied back to the card's info and the card image reloads. attach or
 * restore must run before any tab or edit callback, since those read countdownData and info.
 */
package app.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;

import app.folder.ImageCardView;
import app.folder.WobbleCardView;
import app.model.PostTheme;
import app.picker.ClockStyleAdapter;
import app.picker.ColorAdapter2;
import launcher.item.WidgetInfo;
import model.NamedRef;
import widget.DayCounterWidget;

/**
 * Day-counter widget editor: like the countdown editor, with a past start date and two avatar
 * buttons, left for the first photo and right for the second (style 7 shows both).
 */
@SuppressLint("ResourceType")
public class SettingsPopup extends BaseEditor {

    /**
     * The working data. After attach it is a copy and after restore it is the very object passed
     * in. Every edit writes here, and refreshPreview draws from it.
     */
    public PostTheme countdownData;
    public final ImageView leftView;
    public final ImageView rightView;
    /** The avatar button last tapped, which the picked photo goes to. */
    public View selectedView;
    /**
     * Built on the first visit to the style tab and reused on later visits.
     */
    public ClockStyleAdapter styleAdapter;
    /**
     * Built on the first visit to the icon tab and reused on later visits.
     */
    public ColorAdapter2 iconAdapter;

    public SettingsPopup(Context ctx) {
        super(ctx);
        iconImage.setImageResource(R.drawable.icon_app_launcher);
        titleText.setText(R.string.day_counter);
        editButton.setBackgroundResource(R.drawable.sel_add_widget_day_counter);
        // The tab ids are string resources. onTabSelected and onColorSelected branch on these same
        // ids, compared against currentTab.
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.tv_color
        });

        // Worked example for a 1080-pixel-wide screen, using integer division: size = 1080*9/100 =
        // 97, margin = 1080/50 = 21, pad = 1080/90 = 12.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Buttons are 9% of the screen width, with a margin of a fiftieth of it.
        int size = widthPixels * 9 / 100;
        int margin = widthPixels / 50;
        // Insets the icons of the two action buttons inside their square.
        int pad = widthPixels / 90;

        // The left avatar button sits in the bottom-left corner of the panel, just above the tab
        // bar, with a margin on its left and bottom.
        leftView = createAvatarButton(ctx);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins(margin, 0, 0, margin);
        // The ABOVE rule uses the id tabBar has at this moment.
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        panel.addView(leftView, params);

        rightView = createAvatarButton(ctx);
        params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins(0, 0, margin, margin);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        // The right avatar button is the mirror of the left one, placed on the end edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(rightView, params);

        // Id 5444 opens the title editor, any other button the date picker.
        ImageView contentEditView = new ImageView(ctx);
        contentEditView.setId(5444);
        contentEditView.setPadding(pad, pad, pad, pad);
        contentEditView.setImageResource(R.drawable.ic_edit_content);
        contentEditView.setOnClickListener(new PastDateClickListener(this));
        params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, 0, 0);
        // BELOW refers to a sibling with id 600, which this class never assigns. RelativeLayout
        // ignores the rule when no sibling in panel has that id.
        params.addRule(RelativeLayout.BELOW, 600);
        panel.addView(contentEditView, params);

        // The date button mirrors the edit button in the top end corner, using the same size and
        // padding.
        ImageView datePickView = new ImageView(ctx);
        datePickView.setId(5445);
        datePickView.setPadding(pad, pad, pad, pad);
        datePickView.setImageResource(R.drawable.ic_timer_pick);
        datePickView.setOnClickListener(new PastDateClickListener(this));
        params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins(0, margin, margin, 0);
        params.addRule(RelativeLayout.BELOW, 600);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(datePickView, params);
    }

    /**
     * Each avatar button gets its own PastDateClickListener. Which avatar a later picked path
     * fills is decided in setTitle, by comparing selectedView with rightView.
     */
    public final ImageView createAvatarButton(Context ctx) {
        ImageView view = new ImageView(ctx);
        view.setBackgroundResource(R.drawable.bg_avatar);
        view.setOnClickListener(new PastDateClickListener(this));
        return view;
    }

    @Override
    public void commit() {
        // super.commit always runs. The copy-back below happens only while cardView is non-null.
        super.commit();
        if (cardView != null) {
            // info is the card's PostTheme and countdownData holds the edits. Fields are copied
            // one by one, so a PostTheme field not listed here is never applied.
            PostTheme target = (PostTheme) info;
            target.style = countdownData.style;
            // The old background file is deleted only when it was non-empty and the edit replaced
            // it. For example, old "a.png" and new "" starts a cleanup of a.png, while an
            // unchanged path starts none.
            String oldBg = target.imageBackground;
            target.imageBackground = countdownData.imageBackground;
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(target.imageBackground)) {
                // The deletion runs on a new thread, and nothing here waits for it.
                new Thread(new ImageCleanupTask(oldBg, 2)).start();
            }
            target.primaryColor = countdownData.primaryColor;
            target.secondaryColor = countdownData.secondaryColor;
            target.tertiaryColor = countdownData.tertiaryColor;
            target.textColor = countdownData.textColor;
            target.font = countdownData.font;
            target.time = countdownData.time;
            target.icons = countdownData.icons;
            target.content = countdownData.content;
            target.avatar1 = countdownData.avatar1;
            target.avatar2 = countdownData.avatar2;
            ((ImageCardView) cardView).loadImage();
        }
    }

    /** A picked photo goes to the avatar whose button was tapped last. */
    @Override
    public void setTitle(String path) {
        // super.setTitle receives every path, null included. A null path changes no avatar and
        // skips both refreshes.
        super.setTitle(path);
        if (path != null) {
            // The comparison is by identity. Only rightView maps to avatar2; any other
            // selectedView, null included, writes avatar1.
            if (selectedView == rightView) {
                countdownData.avatar2 = path;
            } else {
                countdownData.avatar1 = path;
            }
            refreshAvatars();
            refreshPreview();
        }
    }

    @Override
    public void onColorSelected(int color, NamedRef pack) {
        // With a null pack only the base class reacts, so countdownData and the preview stay as
        // they were.
        super.onColorSelected(color, pack);
        if (pack != null) {
            if (currentTab == R.string.bg_color) {
                // On the background tab, any previous image background is cleared first, whether
                // the new pick is an image or a set of colours.
                String oldBg = countdownData.imageBackground;
                if (oldBg != null && !oldBg.isEmpty()) {
                    countdownData.imageBackground = "";
                    // The old file may be deleted only when nothing still uses it. After restore,
                    // countdownData is info, so the old path is gone from it. After attach, the
                    // card's info keeps its own path until commit, so deletion is skipped while
                    // the two paths match. For example, attach with background "x" and then pick a
                    // colour: "x" equals info's "x", so no delete happens here, and commit cleans
                    // it up later.
                    if (countdownData == info || !oldBg.equals(((PostTheme) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(oldBg, 2)).start();
                    }
                }
                // A non-empty label makes the pick an image background. Otherwise the pack owner's
                // three colours are copied and imageBackground stays "".
                if (pack.label != null && !pack.label.isEmpty()) {
                    countdownData.imageBackground = pack.label;
                } else {
                    countdownData.primaryColor = pack.owner.primary;
                    countdownData.secondaryColor = pack.owner.secondary;
                    countdownData.tertiaryColor = pack.owner.tertiary;
                }
            } else if (currentTab == R.string.tv_color) {
                // The text-colour tab takes only the owner's primary colour. On any other tab the
                // working copy is left unchanged but the preview is still redrawn.
                countdownData.textColor = pack.owner.primary;
            }
            refreshPreview();
        }
    }

    @Override
    public void setFontName(String fontName) {
        // super is not called, so only the working copy and the preview change.
        countdownData.font = fontName;
        refreshPreview();
    }

    @Override
    public void attach(WobbleCardView wobbleCardView) {
        cardView = wobbleCardView;
        info = (WidgetInfo) wobbleCardView.getApps();
        // reset runs after info points at the new widget and before the new copy is made. The
        // steps then follow a fixed order: preview, background tab, avatars.
        reset();
        // Edits a copy; the card changes only on commit.
        countdownData = new PostTheme((PostTheme) wobbleCardView.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatars();
    }

    @Override
    public void restore(WidgetInfo widgetInfo) {
        // Unlike attach, no copy is made: countdownData becomes info itself, so every edit changes
        // widgetInfo at once.
        info = widgetInfo;
        reset();
        countdownData = (PostTheme) info;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        refreshAvatars();
    }

    @Override
    public void onTabSelected(int pos) {
        super.onTabSelected(pos);
        if (pos == R.string.setting_style_option) {
            if (styleAdapter == null) {
                // The adapter gets countdownData and the widget size as they are at its first
                // creation.
                styleAdapter = new ClockStyleAdapter(countdownData, info.getSize(), new IntSettingListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            // Size-8 widgets get two style columns and other sizes get three. For example,
            // getSize() 4 gives 3 columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), info.getSize() == 8 ? 2 : 3, LinearLayoutManager.VERTICAL, false));
        } else if (pos == R.string.icon) {
            if (iconAdapter == null) {
                iconAdapter = new ColorAdapter2(getContext(), new ItemsClearListener(this));
            }
            recyclerView.setAdapter(iconAdapter);
            // The icon grid always uses six columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, LinearLayoutManager.VERTICAL, false));
        }
    }

    public final void refreshAvatars() {
        // Runs after attach, restore and every picked avatar, so the button images follow
        // countdownData.
        loadAvatar(leftView, countdownData.avatar1);
        loadAvatar(rightView, countdownData.avatar2);
    }

    public final void loadAvatar(ImageView view, String path) {
        // A null or empty path shows the add-avatar placeholder. Otherwise Glide loads the path
        // into the button, cropped to a circle.
        if (path == null || path.isEmpty()) {
            view.setImageResource(R.drawable.ic_add_avatar);
        } else {
            Glide.with(getContext()).load(path).apply(new RequestOptions().transform(new CircleCrop())).into(view);
        }
    }

    public final void refreshPreview() {
        // Every call renders a full widget bitmap from countdownData at the widget's size, so each
        // edit costs one complete redraw.
        previewImage.setImageBitmap(DayCounterWidget.createWidgetBitmap(getContext(), info.getSize(), countdownData));
        // Styles 2 and 5 show the first photo, style 7 both.
        int style = countdownData.style;
        // Worked cases: style 5 shows the left button and hides the right; style 7 shows both;
        // style 3 sets both to GONE.
        leftView.setVisibility(style == 2 || style == 5 || style == 7 ? View.VISIBLE : View.GONE);
        rightView.setVisibility(style == 7 ? View.VISIBLE : View.GONE);
    }
}
