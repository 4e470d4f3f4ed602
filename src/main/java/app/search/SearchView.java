/*
 * Full-screen search overlay for the home screen. show() stores a hide mode, animates the view in,
 * focuses the field, and posts a DeferredTask that raises the keyboard 200 ms later. hide() slides
 * the view up and fades it out, optionally fading the header too, then clears the text and reports
 * to the search callback. applyTheme() restyles the section views and the result container from
 * the app's theme config. setAlpha() is overridden so every alpha change also shifts the home
 * screen's current page. The header, field and section views are public fields this class never
 * assigns, so they must be set before these methods run.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import anim.InterpolatorFactory;

import app.contacts.ui.AppItemView;
import app.contacts.ui.ContactItemView;
import app.home.DragBinder;
import app.home.HomeScreenLayout;
import app.home.SwipeTouchListener;
import app.home.page.SuggestPanel;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.icons.NinePatchLoader;
import app.suggestions.AppsSectionView;
import app.suggestions.ContactsSectionView;
import app.suggestions.SearchSuggestionsView;
import app.suggestions.SiriSuggestionsView;
import app.theme2.ThemeConfig;
import app.ui.toggle.BlurImageView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;

import themes.SearchTheme;

@SuppressLint("WrongConstant")
public class SearchView extends RelativeLayout {

    // Animators for hiding and fading effects
    public ObjectAnimator hideAnimator = null;
    /**
     * Built on the first hide() as an ObjectAnimator on the header's alpha, then reused.
     */
    public ValueAnimator fadeAnimator = null;
    /**
     * Used by hide() when mode is 0; it plays only this view's slide-and-fade and is built once.
     */
    public AnimatorSet hideSet = null;
    /**
     * Used by hide() for any other mode; it plays this view's animator and the header fade
     * together and is built once.
     */
    public AnimatorSet hideSetWithFade = null;
    public MyApp app;
    /**
     * Defaults to 1, so until show() or setState() says otherwise, hide() also fades the header.
     */
    public int mode = 1;
    /**
     * hide() casts this to HomeScreenLayout.SearchCallbackImpl, so any other implementation throws
     * there.
     */
    public SearchController searchCallback;
    /**
     * Created in the constructor on the constructing thread's looper; show() posts the keyboard
     * task to it.
     */
    public Handler handler;
    public EditText searchInput;
    public ImageView searchIcon;
    public TextM textMenu;
    public AppsSectionView suggestionView;
    public ContactsSectionView historyView;
    /**
     * Set through setDelegate(); while it is null, setAlpha() only changes this view.
     */
    public SearchDelegate delegate;
    public SearchSuggestionsView hotWordView;
    public SiriSuggestionsView appListView;
    /**
     * DeferredTask id 1 removes this view from the search view.
     */
    public PhonePickerPopup recommendView;
    public BlurImageView searchHeader;
    public LinearLayout resultContainer;
    /**
     * Read once, when the view is built; the hide animator takes its travel distance from it.
     */
    public int screenHeight = getResources().getDisplayMetrics().heightPixels;

    public int offset;
    public final View touchArea;
    public final float swipeThreshold;

    /**
     * Sets up only the handler, the application reference and the touch area with its gesture
     * handling; no child views are created here.
     */
    public SearchView(Context context) {
        super(context);
        handler = new Handler();
        // Initialize app and screen dimensions first
        app = (MyApp) context.getApplicationContext();
        // Integer division happens before the float multiply: a 1080 px wide screen gives 756 *
        // 0.4 = 302.4 px.
        swipeThreshold = getResources().getDisplayMetrics().widthPixels * 7 / 10 * 0.4f;
        touchArea = new View(context);
        // Half of 70 percent of the width: a 1080 px screen gives a 378 px minimum height.
        touchArea.setMinimumHeight(getResources().getDisplayMetrics().widthPixels * 7 / 10 / 2);
        // Taps, long presses, resets and sideways swipes all close the search. A swipe down closes
        // it only once the field has lost focus.
        touchArea.setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override
            public void onSwipeDown() {
                // A first swipe down while typing only drops focus and the keyboard; the next
                // swipe down hides the view.
                if (searchInput.isFocused()) {
                    searchInput.clearFocus();
                    AnimationHelper.hideKeyboard(getContext(), searchInput);
                } else {
                    hide();
                }
            }

            @Override
            public void onSwipeUp() {
                searchInput.requestFocus();
                AnimationHelper.showKeyboard(getContext(), searchInput);
                // This also snaps back any downward offset left by onDragY.
                animate().translationY(0).setDuration(400).setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.205, 0.245, 0.98)).start();
            }

            @Override
            public void onReset() {
                hide();
            }

            @Override
            public void onClick() {
                hide();
            }

            @Override
            public void onLongPressed() {
                hide();
            }

            @Override
            public void onDoubleTapped() {
                // Here `this` is the anonymous callback, not the SearchView.
                DragBinder.bind(this);
            }

            @Override
            public void onDragX(float dx) {
            }

            @Override
            public void onDragY(float dy) {
                // Only downward drags move the view, damped by 1.5: a 150 px drag shifts it 100
                // px. Upward drags are ignored.
                if (dy >= 0) {
                    setTranslationY(dy / 1.5f);
                }
            }

            @Override
            public void onSnapBack() {
            }

            @Override
            public void onSwipeLeft() {
                hide();
            }

            @Override
            public void onSwipeRight() {
                hide();
            }
        }));
    }


    /**
     * Restyles the text and background of each section that is present, then the field font and
     * the result container. Every section follows one background rule. With no search theme, it
     * gets a rounded default search color. With a theme, it gets a nine-patch from the theme's
     * folder and file name, when both are non-empty and the load succeeds. Otherwise it gets a
     * rounded fill of the theme color, or of the default color when the theme color is empty.
     */
    public void applyTheme() {
        // Apply theme to textMenu if available
        if (textMenu != null && app != null) {
            textMenu.applyTheme(app);
        }

        // Apply theme to appListView
        if (appListView != null) {
            // This section and the suggestion section take the theme from their own app field; the
            // hot word and history sections use this view's app.
            appListView.titleView.applyTheme(appListView.app);
            SearchTheme appListSearchTheme = null;
            if (appListView.app != null && appListView.app.themeConfig != null) {
                appListSearchTheme = appListView.app.themeConfig.search;
            }

            Drawable appListBackground = null;
            if (appListSearchTheme == null) {
                // Default background color for no theme search settings
                int defaultColor = appListView.getResources().getColor(R.color.bg_search);
                // The corner radius is 3/25 of screen width (a 1080 px screen gives 129.6 px);
                // every rounded background here uses it.
                appListBackground = IconHelper
                        .createRoundedDrawable(defaultColor, appListView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
            } else {
                // Try loading a 9-patch background from theme
                if (appListSearchTheme.folder != null && !appListSearchTheme.folder.isEmpty() && appListSearchTheme.fileName != null && !appListSearchTheme.fileName.isEmpty()) {
                    appListBackground = NinePatchLoader.loadNinePatch(appListView.getContext(), appListView.app.resolvePath(appListSearchTheme.folder), appListSearchTheme.fileName);
                }

                // A null from the loader, not only an empty file name, drops through to the color
                // fill.
                if (appListBackground == null) {
                    // Fallback to simple color background with possible opacity
                    int colorToUse = appListView.getResources().getColor(R.color.bg_search);
                    if (appListSearchTheme.color != null && !appListSearchTheme.color.isEmpty()) {
                        // The theme color string goes through colorWithAlpha with 90 before use.
                        colorToUse = IconHelper.colorWithAlpha(appListSearchTheme.color, 90);
                    }
                    appListBackground = IconHelper.createRoundedDrawable(colorToUse, appListView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
                }
            }
            // Set background to the app list layout
            appListView.appsLayout.setBackground(appListBackground);
        }

        // Apply theme to suggestionView
        if (suggestionView != null) {
            suggestionView.moreButton.applyTheme(suggestionView.app);
            suggestionView.titleView.applyTheme(suggestionView.app);
            // Apply theme to each app item view
            for (AppItemView suggestionItem : suggestionView.appRows) {
                suggestionItem.title.applyTheme(suggestionView.app);
                suggestionItem.subtitle.applyTheme(suggestionView.app);
            }
            SearchTheme suggestionSearchTheme = null;
            if (suggestionView.app != null && suggestionView.app.themeConfig != null) {
                suggestionSearchTheme = suggestionView.app.themeConfig.search;
            }

            Drawable suggestionBackground = null;
            if (suggestionSearchTheme == null) {
                int defaultColor = suggestionView.getResources().getColor(R.color.bg_search);
                suggestionBackground = IconHelper
                        .createRoundedDrawable(defaultColor, suggestionView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
            } else {
                if (suggestionSearchTheme.folder != null && !suggestionSearchTheme.folder.isEmpty() && suggestionSearchTheme.fileName != null && !suggestionSearchTheme.fileName.isEmpty()) {
                    suggestionBackground = NinePatchLoader.loadNinePatch(suggestionView.getContext(), suggestionView.app.resolvePath(suggestionSearchTheme.folder), suggestionSearchTheme.fileName);
                }

                if (suggestionBackground == null) {
                    int colorToUse = suggestionView.getResources().getColor(R.color.bg_search);
                    if (suggestionSearchTheme.color != null && !suggestionSearchTheme.color.isEmpty()) {
                        colorToUse = IconHelper.colorWithAlpha(suggestionSearchTheme.color, 90);
                    }
                    suggestionBackground = IconHelper.createRoundedDrawable(colorToUse, suggestionView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
                }
            }
            suggestionView.appsContainer.setBackground(suggestionBackground);
        }

        // Apply theme to hotWordView
        if (hotWordView != null) {
            // With a null app, the search theme stays null and the default background is used.
            MyApp localApp = app;
            hotWordView.mapsItem.text.applyTheme(localApp);
            hotWordView.storeItem.text.applyTheme(localApp);
            hotWordView.safariItem.text.applyTheme(localApp);

            SearchTheme hotWordSearchTheme = null;
            if (localApp != null && localApp.themeConfig != null) {
                hotWordSearchTheme = localApp.themeConfig.search;
            }

            Drawable hotWordBackground = null;
            if (hotWordSearchTheme == null) {
                int defaultColor = hotWordView.getResources().getColor(R.color.bg_search);
                hotWordBackground = IconHelper
                        .createRoundedDrawable(defaultColor, hotWordView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
            } else {
                if (hotWordSearchTheme.folder != null && !hotWordSearchTheme.folder.isEmpty() &&
                        hotWordSearchTheme.fileName != null && !hotWordSearchTheme.fileName.isEmpty()) {
                    hotWordBackground = NinePatchLoader.loadNinePatch(hotWordView.getContext(), localApp.resolvePath(hotWordSearchTheme.folder), hotWordSearchTheme.fileName);
                }

                if (hotWordBackground == null) {
                    int colorToUse = hotWordView.getResources().getColor(R.color.bg_search);
                    if (hotWordSearchTheme.color != null && !hotWordSearchTheme.color.isEmpty()) {
                        colorToUse = IconHelper.colorWithAlpha(hotWordSearchTheme.color, 90);
                    }
                    hotWordBackground = IconHelper.createRoundedDrawable(colorToUse, hotWordView.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
                }
            }
            hotWordView.setBackground(hotWordBackground);
        }

        // Apply theme to historyView (contacts)
        if (historyView != null) {
            MyApp appLocal = app;
            historyView.title.applyTheme(appLocal);
            for (ContactItemView historyItem : historyView.contactRows) {
                historyItem.nameView.applyTheme(appLocal);
            }

            SearchTheme historySearchTheme = null;
            if (appLocal != null && appLocal.themeConfig != null) {
                historySearchTheme = appLocal.themeConfig.search;
            }

            // Same rule as the other sections, but the background is set in each branch instead of
            // through one variable.
            if (historySearchTheme == null) {
                historyView.contactsContainer.setBackground(IconHelper
                        .createRoundedDrawable(historyView.getResources().getColor(R.color.bg_search), historyView.getResources().getDisplayMetrics().widthPixels * 3f / 25f));
            } else {
                Drawable historyBackground = null;
                if (historySearchTheme.folder != null && !historySearchTheme.folder.isEmpty() &&
                        historySearchTheme.fileName != null && !historySearchTheme.fileName.isEmpty()) {
                    historyBackground = NinePatchLoader.loadNinePatch(historyView.getContext(), appLocal.resolvePath(historySearchTheme.folder), historySearchTheme.fileName);
                }

                if (historyBackground == null) {
                    int colorToUse = historyView.getResources().getColor(R.color.bg_search);
                    if (historySearchTheme.color != null && !historySearchTheme.color.isEmpty()) {
                        colorToUse = IconHelper.colorWithAlpha(historySearchTheme.color, 90);
                    }
                    historyView.contactsContainer.setBackground(IconHelper
                            .createRoundedDrawable(colorToUse, historyView.getResources().getDisplayMetrics().widthPixels * 3f / 25f));
                } else {
                    historyView.contactsContainer.setBackground(historyBackground);
                }
            }
        }

        // appLocal ends up equal to app, null included.
        MyApp appLocal = null;
        MyApp localAppRef = app;
        if (localAppRef != null) {
            appLocal = localAppRef;
        }
        ThemeConfig themeConfig = null;
        if (appLocal != null) {
            themeConfig = appLocal.themeConfig;
        }

        // If no theme config available, apply default rounded background and default font
        if (themeConfig == null) {
            int defaultColor = this.getResources().getColor(R.color.bg_search);
            Drawable defaultBg = IconHelper
                    .createRoundedDrawable(defaultColor, this.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
            this.resultContainer.setBackground(defaultBg);

            // Returning here keeps the code below from dereferencing a null theme config.
            Typeface fontTypeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/IOS_1.ttf");
            this.searchInput.setTypeface(fontTypeface);
            return;
        }

        // The field uses the app's font slot 2 when a theme is present.
        Typeface fontTypeface = appLocal.getTypeface(2);
        this.searchInput.setTypeface(fontTypeface);

        SearchTheme searchTheme = null;
        if (appLocal != null && appLocal.themeConfig != null) {
            searchTheme = appLocal.themeConfig.search;
        }

        Drawable resultBg = null;
        // For the result container, a theme image decoded as a plain bitmap, not a nine-patch,
        // takes precedence over the color.
        if (searchTheme != null && searchTheme.image != null && !searchTheme.image.isEmpty()) {
            try {
                // Any exception during path resolution or decoding is swallowed and leaves
                // resultBg null.
                String imagePath = appLocal.resolvePath(themeConfig.search.image);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // decodeFile returns null for a missing or undecodable file, which also falls back
                // to the color.
                if (bitmap != null) {
                    resultBg = new BitmapDrawable(this.getResources(), bitmap);
                }
            } catch (Exception ignored) {
                // Ignore any decoding exceptions, fallback to color background
            }
        }

        if (resultBg != null) {
            this.resultContainer.setBackground(resultBg);
        } else {
            // Fallback to color background with transparency
            int colorToUse = this.getResources().getColor(R.color.bg_search);
            // Same color fallback as the sections: the theme color through colorWithAlpha with 90,
            // else the default.
            if (searchTheme != null && searchTheme.color != null && !searchTheme.color.isEmpty()) {
                colorToUse = IconHelper.colorWithAlpha(themeConfig.search.color, 90);
            }
            Drawable colorBackground = IconHelper
                    .createRoundedDrawable(colorToUse, this.getResources().getDisplayMetrics().widthPixels * 3f / 25f);
            this.resultContainer.setBackground(colorBackground);
        }
    }

    /**
     * Runs for every alpha change made through setAlpha, including each frame of hide()'s
     * ObjectAnimator on View.ALPHA, so the home page moves with the fade.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        SearchDelegate delegate = this.delegate;
        if (delegate != null) {
            // Shift the home screen's current page along with the fade
            HomeScreenLayout layout = ((HomeScreenLayout.SearchDelegateImpl) delegate).getLayout();
            // Offset is alpha × translationRange × 0.1: with a range of 400 px, alpha 1 gives 40
            // px and alpha 0 returns the page to 0.
            layout.pages.get(layout.currentPage).setTranslationY(alpha * layout.translationRange * 0.1F);
        }
    }

    /**
     * Animates the view up and out, then resets it; either way the hide is reported through
     * searchCallback. The animator and sets are built on first use and reused, so their distance
     * and timing are fixed after that.
     */
    public void hide() {
        // Without a visible search header there is nothing to animate out
        if (searchHeader.getAlpha() == 0.0f || searchHeader.getVisibility() != View.VISIBLE) {
            ((HomeScreenLayout.SearchCallbackImpl) searchCallback).onSearchHidden();
            // This early path still calls onSearchHidden, but it skips the text, focus and
            // keyboard reset done at animation end.
            return;
        }

        // Initialize hide animator lazily
        if (hideAnimator == null) {
            hideAnimator = new ObjectAnimator();
            hideAnimator.setTarget(this);
            // Moves up by a sixth of screen height while fading to 0: with a 2400 px screen, to
            // -400 px over 368 ms.
            hideAnimator.setValues(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -screenHeight / 6.0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f));
            hideAnimator.setDuration(368);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            // Attached once, since the animator is created once; both sets share this animator and
            // so this listener.
            hideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the animation, the field is emptied, the drawing cache, focus and
                    // keyboard are dropped, and the hide is reported.
                    searchInput.setText("");
                    setDrawingCacheEnabled(false);
                    clearFocus();
                    ((HomeScreenLayout.SearchCallbackImpl) searchCallback).onSearchHidden();
                    AnimationHelper.hideKeyboard(getContext(), searchInput);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The drawing cache is on only while the animation runs.
                    setDrawingCacheEnabled(true);
                }
            });
        }

        AnimatorSet selectedAnimatorSet;

        // Mode 0 slides this view alone; any other mode also fades the header over the same 368
        // ms.
        if (mode != 0) {
            // Initialize fade animator if necessary
            if (fadeAnimator == null) {
                fadeAnimator = new ObjectAnimator();
                fadeAnimator.setTarget(searchHeader);
                fadeAnimator.setInterpolator(new DecelerateInterpolator());
                fadeAnimator.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f));
                fadeAnimator.setDuration(368);
            }
            if (hideSetWithFade == null) {
                hideSetWithFade = new AnimatorSet();
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(hideAnimator);
                // Add fadeAnimator to the AnimatorSet
                animators.add(fadeAnimator);
                // Play both animations together
                hideSetWithFade.playTogether(animators);
                // Both sets begin 20 ms after start() is called.
                hideSetWithFade.setStartDelay(20);
            }
            selectedAnimatorSet = hideSetWithFade;
        } else {
            if (hideSet == null) {
                hideSet = new AnimatorSet();
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(hideAnimator);
                hideSet.playTogether(animators);
                hideSet.setStartDelay(20);
            }
            selectedAnimatorSet = hideSet;
        }

        // Start the selected animation set
        selectedAnimatorSet.start();
        return;
    }

    /**
     * Feeds the contacts, suggestion and app list sections; historyView, suggestionView and
     * appListView must be set.
     */
    public void setData(ArrayList<SuggestPanel> panels) {
        // Reload the contacts section
        historyView.loadContacts(true);

        // Ensure the search is updated with the new suggestions
        suggestionView.setData(panels);

        // The panel without a category holds the app list
        for (SuggestPanel panel : panels) {
            if (panel.getItemCategory() == null) {
                // Only the first uncategorized panel is used; if none exists, the app list keeps
                // its old data.
                appListView.setData(panel.getArrApps());
                break;
            }
        }

    }

    /**
     * Makes the overlay visible and ready for typing over 368 ms, with the same easing as a swipe
     * up; the mode argument is kept for the next hide().
     */
    public void show(int mode) {
        this.mode = mode;

        // Start the animation for translation and alpha
        animate().alpha(1.0f).translationY(0.0f).setDuration(368)
                .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.205, 0.245, 0.98)).start();

        // Animate search header to full alpha
        searchHeader.animate().alpha(1.0f).setDuration(368).start();

        // Ensure the search input gets focus
        searchInput.requestFocus();

        // Show the keyboard shortly afterwards
        if (handler == null) {
            handler = new Handler();
        }
        // DeferredTask(this) carries id 0, which shows the keyboard for searchInput once the 200
        // ms delay passes.
        handler.postDelayed(new DeferredTask(this), 200);
    }

    /**
     * The delegate must be a HomeScreenLayout.SearchDelegateImpl, since setAlpha casts it.
     */
    public void setDelegate(SearchDelegate delegate) {
        this.delegate = delegate;
    }

    /** Sets how hide() animates: 0 leaves the header, any other value fades it too. */
    public void setState(int mode) {
        this.mode = mode;
    }

    /** Empties the field and closes the search, as after a launch from it. */
    public void clear() {
        // Goes through hide(), so when the header is already hidden it only reports the hide at
        // once.
        searchInput.setText("");
        hide();
    }

    /**
     * Puts the cursor after the last character so typing continues from the end.
     */
    public void setTextSearch(String str) {
        searchInput.setText(str);
        searchInput.setSelection(searchInput.length());
    }

    // Marker for the object notified when the search view's alpha changes
    public interface SearchDelegate {
    }

}
