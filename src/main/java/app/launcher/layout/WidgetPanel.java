/*
 * Shows a scrollable page of widget cards under a search bar, places the cards in rows sized from
 * the screen width, and saves them on a background thread. Cards are built from WidgetInfo items
 * by createWidget and appended by addItem. relayoutItems positions them and also rewrites the
 * widgets list into on-screen order, and saveWidgets copies that list. The status field, with the
 * edit, add and done buttons, switches between DEFAULT and RING modes and puts every card into or
 * out of its ring state. layoutPage sizes the search bar, adds the add and done buttons, then
 * calls onPageShown to theme the bar and buttons.
 */
package app.launcher.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import app.api.client.DeferredRunnable;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import app.home.DragController.DragCallback;
import drag.DragResult;

import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import app.folder.AnimatedBgCardView;
import app.folder.AppIconView;
import app.folder.FolderDragListener;
import app.folder.ClockCardView;
import app.folder.DragCardView;
import app.folder.ImageCardView;
import app.folder.ItemCardView;
import app.folder.DockListener;
import app.folder.WobbleCardView;

import app.home.DragMode;
import app.home.HomeScreenLayout;

import app.icons.AnimationHelper;
import app.icons.IconHelper;

import app.model.CalendarTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PlainItem;
import app.model.PostTheme;
import app.model.ProfileTheme;
import app.model.ThemeSettings;

import app.api.client.BackgroundTask;

import app.theme2.ThemeConfig;

import app.ui.toggle.LockedScrollView;
import app.ui.toggle.StatusImageView;

import launcher.item.WidgetInfo;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class WidgetPanel extends BlurSwipePage {
    /**
     * Used both as the zero for margins and offsets and as the haptic feedback constant passed in
     * addItem.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Drag result shared by every card that createWidget builds. It is an inner-class instance, so
     * it can reach this panel's relayoutItems and saveWidgets.
     */
    public final DragResult itemWidgetDragResult = new WorkspaceDragCallback() {
        @Override
        public void dragComplete(WobbleCardView item) {
            // A finished drag lays the cards out again with animation, then saves, so the stored
            // list follows the new on-screen order.
            relayoutItems(true);
            saveWidgets();
        }

        @Override
        public void exitPendingMode(HomeScreenLayout extra) {
            // Only a non-null layout replaces the pending pair; a null leaves pendingItem and
            // pendingStatus as they were.
            if (extra != null) {
                pendingItem = new AppIconView(getContext());
                pendingStatus = extra;
            }
        }
    };
    /**
     * Live list of cards, kept in display order by relayoutItems. getArrWidget hands out this same
     * list rather than a copy.
     */
    public final ArrayList<WobbleCardView> widgets = new ArrayList<>();
    public final StatusImageView addButton;
    public final StatusImageView doneButton;
    public final TextB editButton;
    /**
     * Last container height applied, used by relayoutItems to skip setting the same height again.
     */
    public int layoutHeight;
    /**
     * Set in layoutPage and used as the corner radius of the search bar background, so it is 0
     * until layoutPage has run.
     */
    public int searchBarHeight;
    public final LinearLayout searchBar;
    public final TextM searchText;
    public final RelativeLayout widgetContainer;
    /**
     * DEFAULT outside edit mode, RING while editing.
     */
    public DragMode status = DragMode.DEFAULT;
    public DockListener itemTouchResult;
    /**
     * Set, together with pendingStatus, only by the drag result's exitPendingMode.
     */
    public AppIconView pendingItem;
    public HomeScreenLayout pendingStatus;
    public DragCallback dragCallback;
    public LibraryPager.PageListener delegate;

    @Override
    public void setLocked(boolean lock) {
        // The flag is kept for onPause, which clears card state only while locked.
        this.locked = lock;
        for (WobbleCardView c : widgets) {
            c.onPressChanged(lock);
        }
    }

    public void addItem(WidgetInfo apps) {
        // createWidget returns null for unsupported WidgetInfo types, and then nothing is added or
        // saved.
        WobbleCardView card = createWidget(apps);
        if (card != null) {
            widgets.add(card);
            // Laid out without animation so the new card appears at once in its slot before its
            // ring state starts.
            relayoutItems(false);
            performHapticFeedback(INITIAL_VALUE);
            card.enterRingState();
            card.setOnDragListener(new FolderDragListener(card));
            saveWidgets();
        }
    }

    /**
     * Persistence runs on a new thread on every call and is given a copy of the widgets list.
     */
    public void saveWidgets() {
        final Context c = getContext();
        // The copy is taken on the calling thread, so later changes to widgets do not reach the
        // task already started.
        final ArrayList<WobbleCardView> cards = new ArrayList<>(widgets);
        new Thread(new BackgroundTask(cards, c, 1)).start();
    }

    public void relayoutItems(boolean anim) {
        float iw;
        float ih;
        float ix;
        int iy;
        float sw = screenWidth;
        // All metrics are percentages of screen width. At 1000 px: left edge 40, column width 230,
        // row height 244.
        ix = 4 * sw / 100;
        iw = 23 * sw / 100;
        ih = 24.4f * sw / 100;
        iy = INITIAL_VALUE;

        ArrayList<WobbleCardView> newList = new ArrayList<>();
        // Holds the size of newList just after a half-row card that is still waiting for a
        // partner, or -1 when no row is open.
        int lastRowX = -1;
        for (WobbleCardView card : widgets) {
            int packing = card.getApps().getSize();
            // A card is added to the container only once; later calls just move it.
            if (widgetContainer.indexOfChild(card) == -1) {
                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams((int) (iw * card.getApps().spanX), (int) (ih * card.getApps().spanY));
                widgetContainer.addView(card, l);
            }
            // size types 8 and 16 take a whole row, the others are placed two per row
            if (packing == 8 || packing == 16) {
                card.moveTo(ix, iy, anim);
                int rowEnd = (int) (ih * card.getApps().spanY + iy);
                if (packing == 16) {
                    // With a width of 1000 and spanY 2, a type-8 card at y 0 ends at 488 and the
                    // next row starts at 473. A type-16 card ends 32 px earlier, so the next row
                    // starts at 441.
                    rowEnd = (int) (rowEnd - 3.2f * sw / 100);
                }
                iy = (int) (rowEnd - 1.5f * sw / 100);
                newList.add(card);
            } else {
                // The first half-row card opens a row at the left edge and moves iy past it at
                // once. A full-row card that comes before its partner is therefore placed below
                // this row.
                if (lastRowX == -1) {
                    card.moveTo(ix, iy, anim);
                    newList.add(card);
                    lastRowX = newList.size();
                    iy = (int) ((int) (ih * card.getApps().spanY + iy) - 1.5f * sw / 100);
                } else {
                    // The partner goes one column gap to the right (x = 40 + 460 = 500 at width
                    // 1000) at the y the first card reports. It is inserted right after that card,
                    // ahead of any full-row card placed in between.
                    card.moveTo(ix + iw * 2, newList.get(lastRowX - 1).getTranY(), anim);
                    newList.add(lastRowX, card);
                    lastRowX = -1;
                }
            }
        }
        // Container height is the next free row start plus a 2% margin, e.g. 473 + 20 = 493 at
        // width 1000.
        int lh = screenWidth / 50 + iy;
        // The list is refilled in place, so references from getArrWidget stay valid but now see
        // the visual order.
        widgets.clear();
        widgets.addAll(newList);
        if (layoutHeight != lh) {
            layoutHeight = lh;
            final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lh);
            if (!anim) {
                widgetContainer.setLayoutParams(l);
            } else {
                // When animating, the new height is applied 350 ms later through
                // LayoutParamsRunnable instead of cutting off cards still moving.
                new Handler().postDelayed(new LayoutParamsRunnable(this, l), 350);
            }
        }
    }

    @SuppressLint("ResourceType")
    public WidgetPanel(Context c) {
        super(c);
        // p is 8% of screen width and drives the edit button's padding and margins and the search
        // text gap.
        int p = screenWidth * 8 / 100;
        ScrollView scrollView = new LockedScrollView(c, this);
        scrollView.setVerticalScrollBarEnabled(false);

        // Adds a bounce effect when the scroll view is pulled past its top or bottom.
        VerticalOverScrollBounceEffectDecorator fcw = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView), 1.f, 1.f, -2);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The BELOW rule refers to the search bar by R.id.searchBar, so searchBar must keep that
        // id, which is set further down.
        lps.addRule(RelativeLayout.BELOW, R.id.searchBar);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        lps.setMargins(INITIAL_VALUE, (int) getResources().getDimension(R.dimen._15sdp), INITIAL_VALUE, INITIAL_VALUE);
        addView(scrollView, lps);
        LinearLayout ll = new LinearLayout(c);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        // Column inside the scroll view: the widget container first, then the edit button under
        // it.
        scrollView.addView(ll, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        widgetContainer = new RelativeLayout(getContext());
        widgetContainer.setOnDragListener(NoOpDragListener.INSTANCE);
        ll.addView(widgetContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editButton = new TextB(c);
        editButton.setOnClickListener(new ControllerClickListener(this));
        editButton.setText(R.string.edit);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * screenWidth / 100);
        editButton.setPadding(p / 2, p / 10, p / 2, p / 10);
        editButton.setBackground(IconHelper.createRoundedDrawable(getResources().getColor(R.color.bg_layout), screenWidth / 5));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(INITIAL_VALUE, p, INITIAL_VALUE, p * 4 / 3);
        ll.addView(editButton, lp);

        searchBar = new LinearLayout(c);
        searchBar.setId(R.id.searchBar);
        searchBar.setOnClickListener(new SearchOpenClickListener(this));
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER);
        ImageView ic = new ImageView(c);
        ic.setImageResource(R.drawable.ic_search);
        int im = (int) (4.9f * screenWidth / 100);
        searchBar.addView(ic, im, im);
        searchText = new TextM(c);
        searchText.setTextColor(Color.WHITE);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100);
        searchText.setText(R.string.search);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slp.setMargins(p / 3, INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE);
        searchBar.addView(searchText, slp);
        addView(searchBar);


        // The add and done buttons are made here but added to the page only in layoutPage. They
        // start hidden and scaled to zero until enterEditMode reveals them.
        addButton = new StatusImageView(c);
        addButton.setOnClickListener(new ToolbarClickListener(this));
        addButton.setBackgroundResource(R.drawable.sel_tv_done);
        addButton.setImageDefault(R.drawable.ic_add);
        addButton.setVisibility(View.GONE);
        // The pivot is half of the 15% by 6.4% button size used in layoutPage, so the buttons
        // scale from their centre.
        addButton.setPivotX(7.5f * screenWidth / 100f);
        addButton.setPivotY(3.2f * screenWidth / 100f);
        addButton.setScaleX(0f);
        addButton.setScaleY(0f);

        doneButton = new StatusImageView(c);
        doneButton.setOnClickListener(new CloseClickListener(this));
        doneButton.setPivotX(7.5f * screenWidth / 100f);
        doneButton.setPivotY(3.2f * screenWidth / 100f);
        doneButton.setScaleX(0f);
        doneButton.setScaleY(0f);
        doneButton.setVisibility(View.GONE);
        doneButton.setImageDefault(R.drawable.ic_tv_done);

        // Drags that reach the search bar are handled by DragEndListener.
        searchBar.setOnDragListener(new DragEndListener(this));
    }

    @Override
    public void scrollToPage(int position, int speed) {
        // The delegate hears about the page after the base class has started the scroll.
        super.scrollToPage(position, speed);
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageShown() {
        // Without an app, theme stays null and only the default colours are used.
        ThemeConfig theme = null;
        if (app != null) {
            theme = app.themeConfig;
        }
        for (WobbleCardView c : widgets) {
            c.refreshStyle();
        }
        addButton.bind(app);
        doneButton.bind(app);
        editButton.applyTheme(app);
        searchText.applyTheme(app);

        Drawable bgSearch = null;
        if (theme == null) {
            searchBar.setBackground(IconHelper.createRoundedDrawable(getResources().getColor(R.color.bg_search), searchBarHeight));
            editButton.setBackground(IconHelper.createRoundedDrawable(getResources().getColor(R.color.bg_layout), getResources().getDisplayMetrics().widthPixels / 5f));
        } else {
            if (theme.search != null) {
                // A theme image that fails to decode, or throws while decoding, leaves bgSearch
                // null, so the colour fallback below applies.
                if (theme.search.image != null && !theme.search.image.isEmpty()) {
                    try {
                        Bitmap bm = BitmapFactory.decodeFile(app.getThemeFile(theme.search.image));
                        if (bm != null) {
                            bgSearch = new BitmapDrawable(getResources(), bm);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            if (bgSearch == null) {
                int c = getResources().getColor(R.color.bg_search);
                if (theme.search != null) {
                    if (theme.search.color != null && !theme.search.color.isEmpty()) {
                        // The theme colour is applied with alpha 90 in place of the default search
                        // colour.
                        c = IconHelper.colorWithAlpha(theme.search.color, 90);
                    }
                }
                bgSearch = IconHelper.createRoundedDrawable(c, searchBarHeight);
            }
            searchBar.setBackground(bgSearch);

            // The edit button follows the search colour only; a theme image for the search bar
            // never changes the button.
            if (theme.search != null && theme.search.color != null && !theme.search.color.isEmpty()) {
                editButton.setBackground(IconHelper.createRoundedDrawable(IconHelper.colorWithAlpha(theme.search.color, 90), getResources().getDisplayMetrics().widthPixels / 5f));
            } else {
                editButton.setBackground(IconHelper.createRoundedDrawable(getResources().getColor(R.color.bg_layout), getResources().getDisplayMetrics().widthPixels / 5f));
            }
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int arg0) {
        super.onPageScrolled(positionOffset, arg0);
        if (delegate != null) {
            // The delegate gets a fraction of screen width. At width 1000, offset -250 with arg0 0
            // gives 0.25, and offset 250 with arg0 1 gives 0.75. Other combinations send nothing.
            if (positionOffset < 0 && arg0 == 0) {
                delegate.onPageOffset(Math.abs(positionOffset) / screenWidth);
            } else if (positionOffset > 0 && arg0 == 1) {
                delegate.onPageOffset((screenWidth - positionOffset) / screenWidth);
            }
        }
    }

    public ArrayList<WobbleCardView> getArrWidget() {
        return widgets;
    }

    public DragMode getStatus() {
        return status;
    }

    @Override
    public void refreshPages() {
        for (WobbleCardView c : widgets) {
            c.reset();
        }
    }

    @Override
    public void layoutPage(int l, int t, int r, int b) {
        super.layoutPage(l, t, r, b);
        int p = (int) (7.4f * screenWidth / 100);
        // The search bar is 12.8% of screen width tall and is inset 7.4% on the left and right,
        // with its top margin at l plus that inset.
        searchBarHeight = (int) (12.8f * screenWidth / 100);
        RelativeLayout.LayoutParams slps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, searchBarHeight);
        slps.setMargins(p, l + p, p, INITIAL_VALUE);
        searchBar.setLayoutParams(slps);
        // Runs after searchBarHeight is set, so the rounded search background gets the right
        // radius.
        onPageShown();

        // Buttons are 15% by 6.4% of screen width, with a 4% margin from the left edge for add and
        // the right edge for done.
        int dw = screenWidth * 3 / 20;
        int dh = (int) (6.4f * screenWidth / 100);
        RelativeLayout.LayoutParams flps = new RelativeLayout.LayoutParams(dw, dh);
        int pp = screenWidth / 25;
        flps.setMargins(pp, l, INITIAL_VALUE, INITIAL_VALUE);
        addView(addButton, flps);

        RelativeLayout.LayoutParams dlps = new RelativeLayout.LayoutParams(dw, dh);
        dlps.addRule(RelativeLayout.ALIGN_PARENT_END);
        dlps.setMargins(INITIAL_VALUE, l, pp, INITIAL_VALUE);
        addView(doneButton, dlps);
    }

    @Override
    public void onPause() {
        // Card state is cleared only when the page is locked.
        if (locked) {
            for (WobbleCardView c : widgets) {
                c.clearState();
            }
        }
    }

    @Override
    public void onResume() {
        for (WobbleCardView c : widgets) {
            // Only animated-background cards are redrawn on resume; reset() would lay the gallery's ad hint over them.
            if (c instanceof AnimatedBgCardView) {
                ((AnimatedBgCardView) c).backgroundView.refresh();
            }
        }
    }

    public final WobbleCardView createWidget(WidgetInfo app) {
        WobbleCardView card = null;
        // These six model types all get an ImageCardView. The other supported types each map to
        // their own card class, and any other type returns null.
        if (app instanceof CalendarTheme
                || app instanceof ProfileTheme
                || app instanceof PhotoGroup
                || app instanceof ContactItemTheme
                || app instanceof FeedTheme
                || app instanceof PostTheme) {
            card = new ImageCardView(getContext());
        } else if (app instanceof ClockTheme) {
            card = new ClockCardView(getContext());
        } else if (app instanceof PlainItem) {
            card = new AnimatedBgCardView(getContext());
        } else if (app instanceof ContactGroup) {
            card = new DragCardView(getContext());
        } else if (app instanceof ThemeSettings) {
            card = new ItemCardView(getContext());
        }
        if (card != null) {
            // Listeners are set before setApps, and each new card starts with onPressChanged(true)
            // whatever the panel's lock state.
            card.hideLabel();
            card.setItemTouchResult(itemTouchResult);
            card.setItemWidgetDragResult(itemWidgetDragResult);
            card.setApps(app);
            card.onPressChanged(true);
        }
        return card;
    }

    public void exitEditMode() {
        status = DragMode.DEFAULT;
        // The edit button is made visible before it scales back to full size, so the growth can be
        // seen.
        editButton.setVisibility(View.VISIBLE);
        editButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
        AnimationHelper.animateShow(addButton, false);
        AnimationHelper.animateShow(doneButton, false);
        for (WobbleCardView c : widgets) {
            c.resetState();
        }
    }

    public void enterEditMode() {
        status = DragMode.RING;
        // The edit button shrinks over 200 ms, and DeferredRunnable runs when that animation ends.
        editButton.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(new DeferredRunnable(this)).start();
        AnimationHelper.animateShow(addButton, true);
        AnimationHelper.animateShow(doneButton, true);
        for (WobbleCardView c : widgets) {
            c.enterRingState();
        }
    }


    public void setDelegate(LibraryPager.PageListener delegate) {
        // A null delegate is allowed; the scroll callbacks check for it before use.
        this.delegate = delegate;
    }

    /** The cards' drag result, which gives a card's drag listener its page. */
    public abstract class WorkspaceDragCallback implements DragResult {
        /**
         * Gives subclasses and their users a reference to the panel that owns the callback.
         */
        public final WidgetPanel panel = WidgetPanel.this;
    }
}
