/*
 * Builds a slide-up editor sheet and drives its show, tab and hide cycle. The constructor lays out
 * every view as a fraction of screen width. attach or restore sets info and then calls showPanel,
 * which sizes the preview and slides the panel up from below. Tab taps reach onTabSelected, which
 * puts a color, font or avatar adapter into the one shared RecyclerView. The pickers report back
 * through onColorSelected and setFontName, and commit or a swipe ends in hidePanel. pageHost,
 * dimView and callbacks are never assigned here, so they must be set before showPanel, hidePanel,
 * commit or addWidget run.
 */
package app.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.home.DragBinder;
import app.home.HomeScreenLayout;
import app.home.SwipeTouchListener;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.api.client.DeferredRunnable;
import app.folder.WobbleCardView;
import app.picker.AvatarAdapter;
import app.picker.ColorAdapter;
import app.picker.FontAdapter;
import app.ui.activity.AnimationHelper;
import app.ui.toggle.BlurImageView;
import app.ui.toggle.TabSelectorView;
import launcher.item.WidgetInfo;
import model.NamedRef;

/**
 * Bottom sheet editor for a widget. It holds a header icon and title, a close button, a preview
 * card, a tab bar, an option grid and a change button. Subclasses set tabs through setTextToTab
 * and handle results in onColorSelected and setFontName.
 */
@SuppressLint("ResourceType")
public class BaseEditor extends RelativeLayout implements TabSelectorView.TabSelectListener {
    public AvatarAdapter avatarAdapter;
    /**
     * Receives onAddWidget from addWidget. Nothing here assigns it.
     */
    public PopupListener callbacks;
    /**
     * Holds the string resource id of the open tab, not a position. The value 0 means no tab is
     * open, so the next onTabSelected call always rebuilds the grid.
     */
    public int currentTab;
    public final CardView previewCard;
    public final ImageView previewImage;
    public FontAdapter fontAdapter;
    /**
     * Supplies the sheet's travel distance (getHeight), the page state that decides dimming, and
     * detailPopup for commit. It must be set before showPanel.
     */
    public HomeScreenLayout pageHost;
    public WidgetInfo info;
    public final RelativeLayout panel;
    public ColorAdapter colorAdapter;
    /**
     * Fades in and out only when pageHost.getPageShowReal() is not 0. It is not created in this
     * class.
     */
    public BlurImageView dimView;
    public final LinearLayout editButton;
    public final TextM titleText;
    public final ImageView iconImage;
    public final TabSelectorView tabBar;
    /**
     * The card being edited, set by attach. restore does not touch it, so an earlier card stays
     * bound.
     */
    public WobbleCardView cardView;
    public final RecyclerView recyclerView;

    /**
     * Does nothing when i is already the open tab. Both color branches share one colorAdapter, and
     * its constructor flag (false for bg_color, true for the others) is fixed by whichever color
     * tab is opened first. Font and avatar tabs reattach their adapter and a new layout manager on
     * every switch.
     */
    public void onTabSelected(int i) {
        // Column count of the font grid; the other grids use 5.
        int i2 = 3;
        if (currentTab != i) {
            currentTab = i;
            if (i == R.string.bg_color) {
                if (colorAdapter == null) {
                    colorAdapter = new ColorAdapter(getContext(), false, new ColorPicker(this));
                }
                if (recyclerView.getAdapter() != colorAdapter) {
                    recyclerView.setAdapter(colorAdapter);
                    // GridLayoutManager arguments are span count, orientation 1 (vertical) and no
                    // reverse layout.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                }
                // The right list is detected by size alone. If allItems already has as many
                // entries as solidItems, its contents are left as they are.
                if (colorAdapter.allItems.size() != colorAdapter.solidItems.size()) {
                    ColorAdapter colorAdapter2 = colorAdapter;
                    colorAdapter2.allItems.clear();
                    colorAdapter2.allItems.addAll(colorAdapter2.solidItems);
                    colorAdapter2.notifyDataSetChanged();
                    return;
                }
            } else if (i == R.string.tv_color || i == R.string.today || i == R.string.other) {
                if (colorAdapter == null) {
                    colorAdapter = new ColorAdapter(getContext(), true, new ColorPicker(this));
                }
                if (recyclerView.getAdapter() != colorAdapter) {
                    recyclerView.setAdapter(colorAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
                }
                // Same check as above, against fixedItems, for the text, today and other tabs.
                if (colorAdapter.allItems.size() != colorAdapter.fixedItems.size()) {
                    ColorAdapter colorAdapter3 = colorAdapter;
                    colorAdapter3.allItems.clear();
                    colorAdapter3.allItems.addAll(colorAdapter3.fixedItems);
                    colorAdapter3.notifyDataSetChanged();
                    return;
                }
            } else if (i == R.string.font || i == R.string.font_2) {
                if (fontAdapter == null) {
                    fontAdapter = new FontAdapter(getContext(), "AG", new FontSelectListener(this));
                }
                recyclerView.setAdapter(fontAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), i2, 1, false));
            } else if (i == R.string.avatar) {
                if (avatarAdapter == null) {
                    avatarAdapter = new AvatarAdapter(getContext(), new AvatarPicker(this));
                }
                recyclerView.setAdapter(avatarAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5, 1, false));
            }
        }
    }

    /**
     * Always hides the sheet. Only when no card is bound does it also call
     * pageHost.detailPopup.onShown().
     */
    public void commit() {
        hidePanel();
        if (cardView == null) {
            pageHost.detailPopup.onShown();
        }
    }

    /**
     * From API 29 on, it calls callbacks.onAddWidget at once. Below that, Dexter requests
     * WRITE_EXTERNAL_STORAGE first. A rationale prompt just continues the request, and a denial
     * shows a toast without calling callbacks. i and i2 are passed through unchanged.
     */
    public void addWidget(final int i, final int i2) {
        if (Build.VERSION.SDK_INT >= 29) {
            callbacks.onAddWidget(i, i2);
        } else {
            Dexter.withContext(getContext()).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) { permissionToken.continuePermissionRequest(); }
                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) { callbacks.onAddWidget(i, i2); }
                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) { Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show(); }
            }).check();
        }
    }

    /**
     * Builds one bold, centered TextView per string id and gives the tab bar this sheet as its
     * listener. Views get ids 1 to n, and selectTab(0) selects the first one. At W=1080 the
     * padding is 10 px and the text is 34.56 px.
     */
    public void setTextToTab(int[] iArr) {
        TabSelectorView tabSelectorView = tabBar;
        tabSelectorView.tabValues = iArr;
        tabSelectorView.listener = this;
        int i = tabSelectorView.getResources().getDisplayMetrics().widthPixels;
        int i2 = i / 100;
        tabSelectorView.setPadding(i2, i2, i2, i2);
        tabSelectorView.tabViews = new TextView[iArr.length];
        for (int i3 = 0; i3 < iArr.length; i3++) {
            tabSelectorView.tabViews[i3] = new TextView(tabSelectorView.getContext());
            tabSelectorView.tabViews[i3].setText(iArr[i3]);
            tabSelectorView.tabViews[i3].setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) i) * 3.2f) / 100.0f);
            TextView[] textViewArr = tabSelectorView.tabViews;
            textViewArr[i3].setTypeface(textViewArr[i3].getTypeface(), 1);
            tabSelectorView.tabViews[i3].setGravity(Gravity.CENTER);
            tabSelectorView.tabViews[i3].setId(i3 + 1);
            tabSelectorView.tabViews[i3].setOnClickListener(tabSelectorView);
            // Wrap width, match height and weight 1, so all tabs split the bar's width equally.
            tabSelectorView.addView(tabSelectorView.tabViews[i3], new LinearLayout.LayoutParams(-2, -1, 1.0f));
        }
        tabSelectorView.selectTab(0);
    }

    /**
     * Mirrors showPanel. The dim view fades only under the same page condition, and the panel
     * slides down by the host height over 400 ms.
     */
    public void hidePanel() {
        if (pageHost.getPageShowReal() != 0) {
            dimView.animate().alpha(0.0f).setDuration(400).start();
        }
        // Scale is set back to 1 as it slides out. DeferredRunnable runs when the animation ends.
        panel.animate().scaleX(1.0f).scaleY(1.0f).translationY((float) pageHost.getHeight()).setDuration(400).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new DeferredRunnable(this)).start();
    }

    /**
     * Empty hook; subclasses store the font picked in the font tab.
     */
    public void setFontName(String str) {
    }

    /**
     * Acts only on null: it asks to add a widget with code 302 and the current widget size.
     */
    public void setTitle(String str) {
        if (str == null) {
            addWidget(302, info.getSize());
        }
    }

    /**
     * A null namedRef means no color was picked. It asks to add a widget with code 301 and the
     * current size. Subclasses call this first, then handle non-null picks.
     */
    public void onColorSelected(int i, NamedRef namedRef) {
        if (namedRef == null) {
            addWidget(301, info.getSize());
        }
    }

    /**
     * Sizes the preview card from screen width W. Size 8 gives 0.757W by 0.35W. Size 16 gives a
     * 0.45W square. Any other size gives a 0.35W square. At W=1080 these are 817x378, 486x486 and
     * 378x378. info must already be set.
     */
    public final void showPanel() {
        float widthPixels = (float) getResources().getDisplayMetrics().widthPixels;
        float f = (widthPixels * 3.5f) / 10.0f;
        float f2;
        if (info.getSize() == 8) {
            f2 = (widthPixels * 7.57f) / 10.0f;
        } else {
            if (info.getSize() == 16) {
                f = (widthPixels * 4.5f) / 10.0f;
            }
            f2 = f;
        }
        LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) f2, (int) f);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewCard.setLayoutParams(layoutParams);
        // Starts the panel one host height below its resting place, then slides it to 0 over 400
        // ms with a 1.3 deceleration.
        panel.setTranslationY((float) pageHost.getHeight());
        AnimationHelper.animateDecelerate(1.3f, panel.animate().translationY(0.0f).setDuration(400));
        // The dim view is forced visible and faded from 0 to 1, matching the fade-out in
        // hidePanel.
        if (pageHost.getPageShowReal() != 0) {
            if (dimView.getVisibility() == View.GONE) {
                dimView.setVisibility(View.VISIBLE);
            }
            dimView.setAlpha(0.0f);
            dimView.animate().alpha(1.0f).setDuration(400).start();
        }
    }

    /**
     * showPanel reads info's size, so info must be assigned first.
     */
    public void attach(WobbleCardView wobbleCardView) {
        cardView = wobbleCardView;
        info = (WidgetInfo) wobbleCardView.getApps();
        showPanel();
    }

    /**
     * Shows the sheet for a widget that has no card. Unlike attach, it leaves cardView unchanged.
     */
    public void restore(WidgetInfo info) {
        this.info = info;
        showPanel();
    }

    /**
     * Readies the sheet for the widget just set in info: forgets the open tab, so the next
     * onTabSelected call fills the grid again, and sizes the preview and slides the sheet in.
     */
    public void reset() {
        currentTab = 0;
        showPanel();
    }

    /**
     * Gestures on the whole sheet: a tap or an upward swipe hides it, and a downward swipe or
     * reset slides it back to 0. onDragY follows only offsets of 0 or more, so the panel is never
     * dragged above its resting place.
     */
    public BaseEditor(Context context) {
        super(context);
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            public void onSwipeLeft() {
            }

            public void onSwipeRight() {
            }

            public void onDoubleTapped() {
                // Here `this` is the anonymous SwipeCallback, not the editor.
                DragBinder.bind(this);
            }

            public void onDragX(float f) {
            }

            public void onSnapBack() {
            }

            public void onClick() {
                hidePanel();
            }

            public void onReset() {
                AnimationHelper.animateDecelerate(1.3f, panel.animate().translationY(0.0f).setDuration(400));
            }

            public void onLongPressed() {
            }

            public void onSwipeUp() {
                hidePanel();
            }

            public void onSwipeDown() {
                onReset();
            }

            public void onDragY(float f) {
                if (f >= 0.0f) {
                    panel.setTranslationY(f);
                }
            }
        }));
        // W, screen width in pixels. Every size below is a fraction of it.
        int i = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        panel = relativeLayout;
        // White panel (-1) whose top corners are rounded by 21% of W, 226 at W=1080.
        relativeLayout.setBackground(IconHelper.createTopRoundedDrawable(-1, i * 21 / 100));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
        // The top W/6 (180 px at 1080) stays outside the panel.
        panelParams.setMargins(0, i / 6, 0, 0);
        addView(panel, panelParams);
        float f = (float) i;
        // i2 is a 5.6% of W margin (60 px at 1080). i3 is the header icon size, 8% of W (86 px at
        // 1080).
        int i2 = (int) ((5.6f * f) / 100.0f);
        int i3 = i * 2 / 25;
        CardView cardView = new CardView(context, null);
        cardView.setCardElevation((1.5f * f) / 100.0f);
        // Corner radius scales with the icon: 86*42/180 ≈ 20 px.
        cardView.setRadius((((float) i3) * 42.0f) / 180.0f);
        // Fixed ids 599 to 603 let the RelativeLayout rules below place views relative to one
        // another.
        cardView.setId(600);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(i3, i3);
        iconParams.setMargins(i2, i2, (i2 * 3) / 4, (i * 3) / 100);
        panel.addView(cardView, iconParams);
        ImageView imageView = new ImageView(context);
        iconImage = imageView;
        imageView.setId(599);
        iconImage.setImageResource(R.drawable.icon_app_launcher);
        cardView.addView(iconImage, -1, -1);
        TextM textM = new TextM(context);
        titleText = textM;
        // -16777216 is opaque black, and gravity 16 centers the text vertically.
        textM.setTextColor(-16777216);
        titleText.setGravity(16);
        titleText.setText(com.karumi.dexter.R.string.app_name);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.5f * f) / 100.0f);
        // Pinned to the icon card's top and bottom, so the title sits level with the icon.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.addRule(RelativeLayout.END_OF, cardView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, cardView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, cardView.getId());
        panel.addView(titleText, layoutParams);
        ImageView imageView2 = new ImageView(context);
        imageView2.setOnClickListener(new CloseClickListener(this));
        imageView2.setBackgroundResource(R.drawable.bg_im_close);
        imageView2.setImageResource(R.drawable.ic_close_widget);
        // Close button is 6% of W, 64 px at 1080, in the top-end corner.
        int i4 = (i * 3) / 50;
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(i4, i4);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeParams.setMargins(0, i2, i2, 0);
        panel.addView(imageView2, closeParams);
        LinearLayout linearLayout = new LinearLayout(context);
        editButton = linearLayout;
        linearLayout.setId(601);
        editButton.setOrientation(LinearLayout.HORIZONTAL);
        editButton.setOnClickListener(new AddWidgetClickListener(this));
        editButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        editButton.setGravity(Gravity.CENTER);
        // Bottom button is 13% of W tall, 140 px at 1080. Its bottom margin doubles to 2*i2 when
        // the navigation bar is shown.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, (i * 13) / 100);
        if (AppPrefs.isNavigationBarShown(context)) {
            layoutParams2.setMargins(i2, (i * 3) / 100, i2, i2 * 2);
        } else {
            layoutParams2.setMargins(i2, (i * 3) / 100, i2, i2);
        }
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel.addView(editButton, layoutParams2);
        ImageView imageView3 = new ImageView(context);
        imageView3.setImageResource(R.drawable.ic_edit);
        int i5 = (int) ((4.4f * f) / 100.0f);
        editButton.addView(imageView3, i5, i5);
        TextM textM2 = new TextM(context);
        textM2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (f * 4.0f) / 100.0f);
        textM2.setTextColor(-1);
        textM2.setText(R.string.change_widget);
        int i6 = (int) ((1.6f * f) / 100.0f);
        textM2.setPadding(i6, 0, i6, 0);
        editButton.addView(textM2, -2, -2);
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(602);
        // Preview area is W/2 tall, below the header icon. showPanel later gives previewCard
        // centered params of a fixed size.
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(-1, i / 2);
        previewParams.addRule(RelativeLayout.BELOW, cardView.getId());
        panel.addView(relativeLayout2, previewParams);
        CardView cardView2 = new CardView(context, null);
        previewCard = cardView2;
        cardView2.setCardBackgroundColor(-1);
        // At W=1080 the radius is 50 px and the elevation about 63.5 px.
        previewCard.setRadius(f / 21.6f);
        previewCard.setCardElevation(f / 17.0f);
        relativeLayout2.addView(previewCard, -2, -2);
        ImageView imageView4 = new ImageView(context);
        previewImage = imageView4;
        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewCard.addView(previewImage, -1, -1);
        // i7 = W/50, 21 px at 1080, used as the tab bar's side and bottom margins.
        int i7 = i / 50;
        TabSelectorView tabSelectorView = new TabSelectorView(context);
        tabBar = tabSelectorView;
        tabSelectorView.setId(603);
        tabBar.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#eeeeee"), f / 4.0f));
        // Tab bar height is 11% of W, 118 px at 1080. The W/4 corner radius is more than half of
        // that.
        LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, (i * 11) / 100);
        layoutParams3.addRule(RelativeLayout.BELOW, relativeLayout2.getId());
        layoutParams3.setMargins(i7, 0, i7, i7);
        panel.addView(tabBar, layoutParams3);
        RecyclerView recyclerView2 = new RecyclerView(context, null);
        recyclerView = recyclerView2;
        // The option grid fills all the space between the tab bar and the bottom button.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams4.addRule(RelativeLayout.BELOW, tabBar.getId());
        layoutParams4.addRule(RelativeLayout.ABOVE, editButton.getId());
        panel.addView(recyclerView2, layoutParams4);
    }
}
