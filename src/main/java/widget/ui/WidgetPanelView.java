/*
 * Builds, in code, a sheet for choosing a widget size. It has a dim layer over the whole view and
 * a white panel with rounded top corners that holds a header, a close button, three tilting
 * preview cards, page dots, title and subtitle texts, a settings button and an add button. A
 * SwipeTouchListener drives it: vertical drags move the panel down, a swipe down dismisses, and
 * horizontal drags and swipes move the cards and keep pageIndex within 0..2. updatePageState
 * applies a settled page to the cards, dots and texts, and writes that page's span into
 * targetInfo. targetInfo, owner, host and contentView are public fields that must be assigned
 * before swipes, settings, add or dismiss(false) use them.
 */
package widget.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.client.DeferredRunnable;
import app.home.HomeScreenLayout;
import app.home.ListenerAdapter;
import app.home.SwipeTouchListener;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import launcher.item.AppInfo;
import launcher.item.WidgetInfo;
import app.ui.activity.AnimationHelper;
import app.ui.toggle.PageDotsView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextL;
import com.welrovan.themefree.custom.TextM;

import dialogs.PremiumDialog;

import widget.callback.AddWidgetCallback;

@SuppressLint("WrongConstant")
public class WidgetPanelView extends RelativeLayout {

    /**
     * host must be a HomeScreenLayout.AddWidgetHandler, because showWidgetDialog casts it. owner
     * receives settings requests, and reversed selects which page-to-span table updatePageState
     * uses.
     */
    public AddWidgetCallback host;
    public HomeScreenLayout owner;
    public boolean reversed = false, opened;
    /**
     * contentView is the view that dismiss(false) scales back to 1 and moves to y 0, so it must be
     * set before such a call.
     */
    public View contentView;
    public final RelativeLayout panel;
    public final View dimView;

    /**
     * pageIndex is the selected page, kept within 0..2 by the swipe handlers. The two id arrays
     * hold either one string resource for all pages or one per page.
     */
    public int pageIndex;
    public int[] titleResIds, subtitleResIds;

    public FolderContent leftCard, centerCard, rightCard;
    public final TextM appName;
    public final ImageView appIcon, settingsButton;
    public final TextB titleText;
    public final TextL subtitleText;
    public final LinearLayout addButton;
    public WidgetInfo targetInfo;
    public final PageDotsView pageIndicator;

    public WidgetPanelView(Context context) {
        super(context);
        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        // The dim layer starts fully transparent, and dismiss fades it back to alpha 0.
        dimView.setAlpha(0f);
        this.addView(dimView, -1, -1);
        this.setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override
            public void onReset() {
                // Slides the panel back to its rest position. While the cards are shown, it also
                // reruns updatePageState, so cards left part-way by onDragX return to the current
                // page's slots.
                AnimationHelper.animateDecelerate(1.3f, panel.animate().translationY(0f).setDuration(300L));
                if (centerCard.card.getVisibility() != GONE)
                    updatePageState(false);
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onDragY(float f) {
                // Only downward drags (f of 0 or more) move the panel, so it can't be pulled above
                // its rest position.
                if (f >= 0.0F)
                {
                    panel.setTranslationY(f);
                }
            }

            @Override
            public void onSnapBack() {
                onReset();
            }

            @Override
            public void onSwipeDown() {
                dismiss(false);
            }

            @Override
            public void onSwipeLeft() {
                // A GONE center card turns paging off. Otherwise pageIndex only steps up while it
                // is below 2, and updatePageState still runs at the last page, so dragged cards
                // snap back.
                if (centerCard.card.getVisibility() != GONE) {
                    boolean goBack = pageIndex < 2;
                    if (pageIndex < 2) {
                        pageIndex = pageIndex + 1;
                    }
                    updatePageState(goBack);
                }
            }
            
            @Override
            public void onDragX(float f) {
                // Feeds the same raw drag to all three cards, so they move as one strip.
                if (centerCard.card.getVisibility() != GONE) {
                    leftCard.applyDrag(f);
                    centerCard.applyDrag(f);
                    rightCard.applyDrag(f);
                }
            }

            @Override
            public void onSwipeRight() {
                // Mirrors onSwipeLeft: pageIndex only steps down while it is above 0, and the
                // cards are still re-laid out at page 0.
                if (centerCard.card.getVisibility() != GONE) {
                    boolean goBack = pageIndex > 0;
                    if (pageIndex > 0) {
                        pageIndex = pageIndex - 1;
                    }
                    updatePageState(goBack);
                }
            }

            @Override
            public void onLongPressed() {
            }

            @Override
            public void onDoubleTapped() {
            }

            @Override
            public void onClick() {
            }

        }));
        // All sizes below scale with the screen width in pixels. At width 1080 the panel starts
        // 280 px down (26%), and its top corners round by 226 px (21%, integer division).
        int width = getResources().getDisplayMetrics().widthPixels;
        this.panel = new RelativeLayout(context);
        this.panel.setBackground(IconHelper.createTopRoundedDrawable(Color.parseColor("#ffffff"), width * 21 / 100));
        RelativeLayout.LayoutParams w_params = new RelativeLayout.LayoutParams(-1, -1);
        w_params.setMargins(0, width * 26 / 100, 0, 0);
        this.addView(this.panel, w_params);
        View gap = new View(context);
        gap.setBackgroundResource(R.drawable.bg_view_close);

        // The handle bar is 9.6% by 1.3% of the width and centred at the top of the panel.
        w_params = new RelativeLayout.LayoutParams((int) (width * 9.6f / 100f), (int) (width * 1.3f / 100f));
        w_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        w_params.setMargins(0, (int) (width * 2.4f / 100f), 0, 0);
        this.panel.addView(gap, w_params);

        int margin = (int) (width * 5.6f / 100f);

        int iconSize = width * 2 / 25;
        CardView card = new CardView(context, null);
        card.setCardElevation(width * 1.5f / 100f);
        card.setRadius(iconSize * 42f / 180f);
        // Among the panel's children, id 600 belongs to this icon card. appName's rules, and
        // titleText's BELOW rule through appIcon's matching id, resolve against it.
        card.setId(600);
        w_params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        w_params.setMargins(margin, margin, margin * 3 / 4, 0);
        this.panel.addView(card, w_params);
        this.appIcon = new ImageView(context);
        this.appIcon.setId(600);
        this.appIcon.setImageResource(R.drawable.icon_app_launcher);
        card.addView(this.appIcon, -1, -1);
        this.appName = new TextM(context);
        this.appName.setTextColor(Color.BLACK);
        this.appName.setGravity(Gravity.CENTER_VERTICAL);
        this.appName.setText(com.karumi.dexter.R.string.app_name);
        this.appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5f / 100f);
        w_params = new RelativeLayout.LayoutParams(-2, -1);
        w_params.addRule(RelativeLayout.END_OF, card.getId());
        w_params.addRule(RelativeLayout.ALIGN_TOP, card.getId());
        w_params.addRule(RelativeLayout.ALIGN_BOTTOM, card.getId());
        this.panel.addView(this.appName, w_params);
        ImageView closeButton = new ImageView(context);
        closeButton.setOnClickListener(new DismissClickListener(this));
        closeButton.setBackgroundResource(R.drawable.bg_im_close);
        closeButton.setImageResource(R.drawable.ic_close_widget);
        // iconSize is reused: 6% of the width here sizes the close button, and the same value
        // later sets the height of the page-dot row.
        iconSize = width * 3 / 50;
        w_params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        w_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        w_params.setMargins(0, margin, margin, 0);
        this.panel.addView(closeButton, w_params);
        this.addButton = new LinearLayout(context);
        this.addButton.setId(601);
        this.addButton.setOrientation(LinearLayout.HORIZONTAL);
        this.addButton.setOnClickListener(new AddWidgetClickListener(this));
        this.addButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        this.addButton.setGravity(Gravity.CENTER);
        w_params = new RelativeLayout.LayoutParams(-1, width * 13 / 100);
        // When a navigation bar is shown, the add button's bottom margin doubles from margin to
        // margin * 2.
        if (AppPrefs.isNavigationBarShown(context)) {
            w_params.setMargins(margin, 0, margin, margin * 2);
        } else {
            w_params.setMargins(margin, 0, margin, margin);
        }
        w_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.panel.addView(this.addButton, w_params);
        ImageView addIcon = new ImageView(context);
        addIcon.setImageResource(R.drawable.ic_add_widget);
        int addIconSize = (int) (4.4f * width / 100f);
        this.addButton.addView(addIcon, addIconSize, addIconSize);
        TextView addText = new TextM(context);
        addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100f);
        addText.setTextColor(Color.WHITE);
        addText.setText(R.string.add_widget);
        int textPadding = (int) (width * 1.6f / 100f);
        addText.setPadding(textPadding, 0, textPadding, 0);
        this.addButton.addView(addText, -2, -2);

        // Rebuilds the dots from scratch. Existing children and list entries are cleared, then one
        // dot per page is added, with the first marked as chosen to match pageIndex 0.
        this.pageIndicator = new PageDotsView(context);
        this.pageIndicator.setId(602);
        this.pageIndicator.chooseDrawable = R.drawable.dot_choose_widget;
        this.pageIndicator.defaultDrawable = R.drawable.dot_default_widget;
        this.pageIndicator.removeAllViews();
        this.pageIndicator.dots.clear();
        int pageCount = 3;
        // Dot size (1.9%) and side margin (1.4%) scale with the indicator's own screenWidth, not
        // with width.
        int dotMargin = (int) (this.pageIndicator.screenWidth * 1.4f / 100f);
        for (int i = 0; i < pageCount; i = i + 1) {
            View dot = new View(this.pageIndicator.getContext());
            dot.setBackgroundResource(i == 0 ? this.pageIndicator.chooseDrawable : this.pageIndicator.defaultDrawable);
            int pageSize = (int) (this.pageIndicator.screenWidth * 1.9f / 100f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageSize, pageSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            this.pageIndicator.addView(dot, params);
            this.pageIndicator.dots.add(dot);
        }
        // The dot row height still uses the 6% close-button size. iconSize is then set to 6% of
        // width for the row's bottom margin and for the title margins.
        w_params = new RelativeLayout.LayoutParams(-1, iconSize);
        w_params.addRule(RelativeLayout.ABOVE, this.addButton.getId());
        iconSize = width * 6 / 100;
        w_params.setMargins(0, 0, 0, iconSize);
        this.panel.addView(this.pageIndicator, w_params);
        this.pageIndex = 0;

        // At width 1000 the left card is 420×420, the center 780×360 and the right 780×780. All
        // three take positions 0, 1 and 2 with current 0, so the first card starts in view.
        int cardSizeA = width * 42 / 100;
        int cardSizeB = width * 78 / 100;

        this.leftCard = new FolderContent(this.createCard(context, cardSizeA, cardSizeA), 0, 0, cardSizeA);
        this.centerCard = new FolderContent(this.createCard(context, cardSizeB, width * 36 / 100), 1, 0, cardSizeB);
        this.rightCard = new FolderContent(this.createCard(context, cardSizeB, cardSizeB), 2, 0, cardSizeB);
        this.titleText = new TextB(context);
        this.titleText.setId(603);
        this.titleText.setTextColor(Color.BLACK);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 5.6f / 100f);
        w_params = new RelativeLayout.LayoutParams(-2, -2);
        w_params.addRule(RelativeLayout.BELOW, this.appIcon.getId());
        w_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        w_params.setMargins(iconSize, iconSize, iconSize, 0);
        this.panel.addView(this.titleText, w_params);
        this.subtitleText = new TextL(context);
        this.subtitleText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.subtitleText.setTextColor(Color.parseColor("#b4b1ab"));
        this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100f);
        w_params = new RelativeLayout.LayoutParams(-2, -2);
        w_params.addRule(RelativeLayout.BELOW, this.titleText.getId());
        w_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The subtitle leaves a ninth of the width free on each side, and its text is centred.
        int sideMargin = width / 9;
        w_params.setMargins(sideMargin, width / 200, sideMargin, 0);
        this.panel.addView(this.subtitleText, w_params);
        int settingsPadding = (int) (4.6f * width / 100f);
        this.settingsButton = new ImageView(context);
        this.settingsButton.setPadding(settingsPadding, settingsPadding, settingsPadding, settingsPadding);
        this.settingsButton.setImageResource(R.drawable.ic_setting);
        this.settingsButton.setOnClickListener(new SettingsClickListener(this));
        // A 17% square at the end, above the add button; the 4.6% padding on each side shrinks the
        // icon inside it.
        int settingsSize = width * 17 / 100;
        w_params = new RelativeLayout.LayoutParams(settingsSize, settingsSize);
        w_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        w_params.addRule(RelativeLayout.ABOVE, this.addButton.getId());
        this.panel.addView(this.settingsButton, w_params);
    }

    public void onShown() {
    }

    /**
     * Applies pageIndex to the cards, dots and texts, then to the spans in targetInfo, which must
     * be non-null. In normal order, page 0 gives 2×2, page 1 gives 4×2 and page 2 gives 4×4. When
     * reversed, pages 0 and 1 give 2×2 and page 2 gives 4×2. Normal page 2 returns early because
     * it has already set spanY to 4; every other path falls through to spanY = 2.
     */
    public void updatePageState(boolean goRight) {
        this.leftCard.animateToPage(this.pageIndex);
        this.centerCard.animateToPage(this.pageIndex);
        this.rightCard.animateToPage(this.pageIndex);
        this.pageIndicator.setPageShowFolder(this.pageIndex);
        this.updateTexts();
        AppInfo targetInfo;

        // Widget span size for the selected page
        if (!this.reversed) {
            if(this.pageIndex != 1) {
                if(this.pageIndex == 2){
                    targetInfo = this.targetInfo;
                    targetInfo.spanX = 4;
                    targetInfo.spanY = 4;
                    return;
                }
                targetInfo = this.targetInfo;
                targetInfo.spanX = 2;
            }else{
                targetInfo = this.targetInfo;
                targetInfo.spanX = 4;
            }
        } else if(this.pageIndex < 2){
            targetInfo = this.targetInfo;
            targetInfo.spanX = 2;
        }else{
            targetInfo = this.targetInfo;
            targetInfo.spanX = 4;
        }
        this.targetInfo.spanY = 2;
    }

    /**
     * Stores targetInfo on the home screen as widgetData, then shows a PremiumDialog with argument
     * 2 on the home screen's context. If host is not a HomeScreenLayout.AddWidgetHandler, the cast
     * throws ClassCastException.
     */
    public void showWidgetDialog() {
        AddWidgetCallback callback = this.host;
        WidgetInfo widgetInfo = this.targetInfo;
        HomeScreenLayout hsl = ((HomeScreenLayout.AddWidgetHandler) callback).homeScreen;
        hsl.widgetData = widgetInfo;
        new PremiumDialog(hsl.getContext(), 2, new ListenerAdapter(hsl)).show();
    }

    /**
     * Index 0 gives the left card and 1 the center card; any other value, negative ones included,
     * gives the right card.
     */
    public CardView getCard(int index) {
        FolderContent fc = null;
        if(index == 0){
            fc = this.leftCard;
        }else if(index == 1){
            fc = this.centerCard;
        }else{
            fc = this.rightCard;
        }
        return fc.card;
    }

    /**
     * Stops all three tilts, and the cards keep their angles until FolderContent.reset. The dim
     * layer fades out and the panel slides down by its own height over 380 ms. z true leaves
     * contentView alone, while false scales it to 1 and moves it to y 0. A DeferredRunnable built
     * on this view runs when the slide ends.
     */
    public void dismiss(boolean z) {
        this.leftCard.tiltAnimator.cancel();
        this.centerCard.tiltAnimator.cancel();
        this.rightCard.tiltAnimator.cancel();
        if (!z){
            this.contentView.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .translationY(0f)
            .setDuration(380L)
            .start();
        }
        this.dimView.animate().alpha(0f)
        .setDuration(380L)
        .start();
        this.panel.animate().translationY(this.panel.getHeight())
        .setDuration(380L)
        .setInterpolator(new DecelerateInterpolator(1.3f))
        .withEndAction(new DeferredRunnable(this))
        .start();
    }

    /**
     * Adds a white card centred in the panel. All three cards share this centre and differ only by
     * translationX. The radius uses integer math, e.g. 1080 * 5 / 90 = 60 px, and the elevation is
     * a fifth of the height. A centre pivot makes the tilt rock around the middle of the card.
     */
    public final CardView createCard(Context context, int width, int height) {
        CardView cardView = new CardView(context, null);
        cardView.setCardBackgroundColor(-1);
        cardView.setRadius((float) ((getResources().getDisplayMetrics().widthPixels * 5) / 90));
        cardView.setCardElevation((float) (height / 5));
        LayoutParams cardParams = new LayoutParams(width, height);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.panel.addView(cardView, cardParams);
        cardView.setPivotX((float) (width / 2));
        cardView.setPivotY((float) (height / 2));
        return cardView;
    }

    public void setHeader(String title, int buttonBg) {
        this.appName.setText(title);
        this.addButton.setBackgroundResource(buttonBg);
    }

    /**
     * A null array leaves its text unchanged, and a one-entry array shows the same string on every
     * page. Otherwise the entry at pageIndex is used, so a longer array needs pageIndex + 1 items,
     * which is three to cover every page.
     */
    public final void updateTexts() {
        int[] iArr = this.titleResIds;
        if (iArr != null) {
            int resId;
            if (iArr.length == 1) {
                this.titleText.setText(iArr[0]);
            } else {
                resId = iArr[this.pageIndex];
                this.titleText.setText(resId);
            }
        }
        iArr = this.subtitleResIds;
        if (iArr != null) {
            int resId;
            if (iArr.length == 1) {
                this.subtitleText.setText(iArr[0]);
            } else {
                resId = iArr[this.pageIndex];
                this.subtitleText.setText(resId);
            }
        }
    }

    /**
     * Stores both arrays, makes both texts visible and fills them for the current page right away.
     */
    public void bindTexts(int[] titleIds, int[] subtitleIds) {
        this.titleResIds = titleIds;
        this.subtitleResIds = subtitleIds;
        this.titleText.setVisibility(VISIBLE);
        this.subtitleText.setVisibility(VISIBLE);
        this.updateTexts();
    }
}
