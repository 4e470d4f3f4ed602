/*
 * Edits an analog clock widget's ThemeSettings inside the BaseEditor sheet. attach edits a copy of
 * the card's settings, while restore edits the given object in place. showText then fits the
 * preview image into an InnerView, syncs the circles checkbox, draws the face and opens the
 * background tab. The color, font, style and circles listeners change settings and call
 * updatePreviewImage. commit copies chosen fields back to the bound card, redraws and restarts its
 * second hand, and recomputes its elevation. Background image files that are replaced are deleted
 * on new threads through ImageCleanupTask.
 */
package app.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.themefree.R;

import app.folder.ItemCardView;
import app.folder.WobbleCardView;
import app.icons.IconHelper;
import app.model.ThemeSettings;
import app.picker.ClockStyleAdapter;
import app.widget3.InnerView;
import clock.render.WatchFaceRenderer;
import launcher.item.WidgetInfo;
import model.ColorSpec;
import model.NamedRef;

/**
 * Analog clock editor. It edits a ThemeSettings object and, for a bound card, writes it back in
 * commit.
 */
public class DefaultPopup extends BaseEditor {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Holds the face image (previewImage) under its own spinning second-hand layer.
     */
    public final InnerView previewView;
    /**
     * Built on the first visit to the style tab and kept from then on.
     */
    public ClockStyleAdapter styleAdapter;
    /**
     * The settings being edited: a copy after attach, the widget itself after restore.
     */
    public ThemeSettings settings;
    public final CheckBox circlesCheck;

    /**
     * Only the fields listed here are copied back to the card. This relies on info and the
     * card's apps being the same ThemeSettings, and on cardView being an ItemCardView.
     */
    public void commit() {
        super.commit();
        if (cardView != null) {
            ThemeSettings themeSettings = (ThemeSettings) info;
            ThemeSettings themeSettings2 = settings;
            themeSettings.style = themeSettings2.style;
            String oldBg = themeSettings.imageBackground;
            themeSettings.imageBackground = themeSettings2.imageBackground;
            // Deletes the card's earlier background file on a new thread, only when it was
            // non-empty and the new value differs.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(themeSettings.imageBackground)) {
                new Thread(new ImageCleanupTask(oldBg, 2)).start();
            }
            themeSettings.primaryColor = themeSettings2.primaryColor;
            themeSettings.secondaryColor = themeSettings2.secondaryColor;
            themeSettings.tertiaryColor = themeSettings2.tertiaryColor;
            themeSettings.textColor = themeSettings2.textColor;
            themeSettings.font = themeSettings2.font;
            themeSettings.otherColor = themeSettings2.otherColor;
            themeSettings.circleEnabled = themeSettings2.circleEnabled;
            ItemCardView wobbleCardView = (ItemCardView) cardView;
            wobbleCardView.innerView.updatePreview();
            InnerView innerView = wobbleCardView.innerView;
            // Redraws the card's second hand in the new otherColor and restarts its spin from the
            // beginning.
            innerView.spinner.setImageBitmap(WatchFaceRenderer.createSecondHand(innerView.item.otherColor));
            if (innerView.spinAnimator.isRunning()) {
                innerView.spinAnimator.cancel();
            }
            innerView.spinAnimator.start();
            ThemeSettings item = (ThemeSettings) wobbleCardView.app;
            float f = 0.0f;
            // At W=1080 the elevation is 32.4 px, but only with circles off, a style other than 13
            // or 14, and no translucent primary, secondary or tertiary color. Otherwise it is 0.
            if (!item.circleEnabled && item.style != 13 && item.style != 14 && !IconHelper.isTranslucent(item.primaryColor) && !IconHelper.isTranslucent(item.secondaryColor) && !IconHelper.isTranslucent(item.tertiaryColor)) {
                f = ((float) wobbleCardView.getResources().getDisplayMetrics().widthPixels) * 3.0f;
            }
            wobbleCardView.cardView.setCardElevation(f / 100.0f);
        }
    }

    /**
     * Routes a pick by the open tab id. A null namedRef is handled in the superclass and redraws
     * nothing.
     */
    public void onColorSelected(int i, NamedRef namedRef) {
        super.onColorSelected(i, namedRef);
        if (namedRef != null) {
            int i2 = currentTab;
            if (i2 == R.string.bg_color) {
                String str = settings.imageBackground;
                // Any background pick first clears an existing background image and deletes its
                // file on a new thread, unless the card still uses it.
                if (str != null && !str.isEmpty()) {
                    settings.imageBackground = "";
                    if (settings == info || !str.equals(((ThemeSettings) info).imageBackground)) {
                        new Thread(new ImageCleanupTask(str, 2)).start();
                    }
                }
                // An empty or null label means a plain color, so all three colors come from
                // namedRef.owner. A non-empty label is stored as the background image instead.
                String str2 = namedRef.label;
                if (str2 == null || str2.isEmpty()) {
                    ThemeSettings themeSettings = settings;
                    ColorSpec colorSpec = namedRef.owner;
                    themeSettings.primaryColor = colorSpec.primary;
                    themeSettings.secondaryColor = colorSpec.secondary;
                    themeSettings.tertiaryColor = colorSpec.tertiary;
                } else {
                    settings.imageBackground = namedRef.label;
                }
            } else if (i2 == R.string.tv_color) {
                // Only the primary color of the pick is used for both the text and other tabs.
                settings.textColor = namedRef.owner.primary;
            } else if (i2 == R.string.other) {
                settings.otherColor = namedRef.owner.primary;
            }
            updatePreviewImage();
        }
    }

    /**
     * The name is stored only while the font tab is open, but the preview is redrawn either way.
     */
    public void setFontName(String str) {
        if (currentTab == R.string.font) {
            settings.font = str;
        }
        updatePreviewImage();
    }

    /**
     * Overrides attach without calling super. showPanel needs only info, so settings can be
     * assigned after it.
     */
    public void attach(WobbleCardView wobbleCardView) {
        cardView = wobbleCardView;
        info = (WidgetInfo) wobbleCardView.getApps();
        showPanel();
        // Edits a copy, so changes reach the card only through commit.
        settings = new ThemeSettings((ThemeSettings) wobbleCardView.getApps());
        showText();
    }

    public void restore(WidgetInfo widgetInfo) {
        info = widgetInfo;
        showPanel();
        // Unlike attach, the given settings are edited in place.
        settings = (ThemeSettings) widgetInfo;
        showText();
    }

    /**
     * Moves previewImage out of the card and into previewView at layer 0, under the spinner, then
     * puts previewView in the card. setPreview must run before updatePreviewImage, which reads
     * previewView.item. Opening bg_color has an effect only when another tab is recorded as open,
     * which reset arranges by zeroing currentTab.
     */
    public final void showText() {
        previewCard.removeView(previewImage);
        previewView.setPreview(previewImage, settings);
        circlesCheck.setChecked(settings.circleEnabled);
        previewCard.addView(previewView, -1, -1);
        updatePreviewImage();
        onTabSelected(R.string.bg_color);
    }

    /**
     * Renders the face for settings.style into previewImage. It then paints the second hand onto
     * an 800x800 anti-aliased bitmap centered at (400,400). The hand runs from 38.4 px below the
     * center up to y=72, with a 12.8 px hub and a white 6.2 px center dot.
     */
    public final void updatePreviewImage() {
        previewImage.setImageBitmap(WatchFaceRenderer.renderFace(getContext(), settings.style, settings));
        InnerView innerView = previewView;
        ImageView spinner = innerView.spinner;
        int otherColor = innerView.item.otherColor;
        // Redraw the second hand in the current accent color
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(1);
        paint.setColor(otherColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(13.333333f);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(400.0f, 438.4f, 400.0f, 72.0f, paint);
        canvas.drawCircle(400.0f, 400.0f, 12.8f, paint);
        paint.setColor(-1);
        canvas.drawCircle(400.0f, 400.0f, 6.2222223f, paint);
        spinner.setImageBitmap(bitmap);
    }

    /**
     * The superclass handles the shared tabs and records currentTab. The style grid is reattached
     * even when the style tab was already open, because this branch does not check currentTab.
     */
    @SuppressLint("WrongConstant")
    public void onTabSelected(int i) {
        super.onTabSelected(i);
        if (i == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(settings, info.getSize(), new StyleSelectListener(this));
            }
            recyclerView.setAdapter(styleAdapter);
            // Size 8 is the wide card, so its styles get 2 columns; other sizes get 3.
            if (info.getSize() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
            }
        }
    }

    public DefaultPopup(Context context) {
        super(context);
        this.previewView = new InnerView(context);
        this.iconImage.setImageResource(R.drawable.icon_app_launcher);
        this.titleText.setText(R.string.analog_clock);
        this.editButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);
        // Tab order of this editor. setTextToTab selects the first tab, bg_color.
        setTextToTab(new int[]{R.string.bg_color, R.string.setting_style_option, R.string.font, R.string.tv_color, R.string.other});
        int i = getResources().getDisplayMetrics().widthPixels;
        CheckBox checkBox = new CheckBox(context);
        this.circlesCheck = checkBox;
        checkBox.setText(R.string.circles);
        this.circlesCheck.setTextColor(Color.parseColor("#158FE1"));
        // Tint list: the first state set pairs with blue, and the empty set, the fallback, pairs
        // with gray.
        this.circlesCheck.setButtonTintList(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{Color.parseColor("#158FE1"), Color.parseColor("#555555")}));
        // Text is 3.9% of W (42 px at 1080), and padding is W/40 (27 px).
        this.circlesCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.9f * ((float) i)) / 100.0f);
        int i3 = i / 40;
        this.circlesCheck.setPadding(i3, i3, i3, i3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Sits just above the tab bar, inset W/50 from the start edge.
        layoutParams.addRule(RelativeLayout.ABOVE, this.tabBar.getId());
        layoutParams.setMargins(i / 50, 0, 0, 0);
        panel.addView(this.circlesCheck, layoutParams);
        this.circlesCheck.setOnCheckedChangeListener(new CirclesToggleListener(this));
    }
}
