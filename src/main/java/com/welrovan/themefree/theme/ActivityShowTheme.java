/*
 * Shows one theme, passed as JSON in the "action_data" intent extra, and lets the user apply,
 * download or delete it. onCreate parses the JSON into ThemeInfo and closes the screen if the
 * extra is missing or the parse fails. Otherwise it builds ThemeDetailView, which stacks a rate
 * text at the bottom, a button bar above it and a swipeable preview list above that. refreshState
 * picks the bar's state from whether a file with the theme's name is in the download dir. It runs
 * at construction and on every onResume, so a download finished elsewhere shows up when the screen
 * returns.
 */
package com.welrovan.themefree.theme;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import base.BaseActivity;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.icons.DeviceUtils;
import app.model2.ThemeInfo;
import app.theme.BaseSettingsView;
import app.theme.gallery.ThemeAdapter;
import app.theme.loader.ThemeLoader;
import app.ui.toggle.ClickDispatcher;
import dialogs.ConfirmDialog;
import dialogs.InitDataLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeCapture;
import themeui.ShowThemeCallback;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType"})
public class ActivityShowTheme extends BaseActivity {

    public ArrayList<String> themeBuyList;
    public ThemeDetailView detailView;
    public ThemeInfo themeInfo;
    public String actionData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionData = getIntent().getStringExtra("action_data");
        // A missing or empty extra closes the screen before any parsing.
        if (actionData == null || actionData.isEmpty()) {
            finish();
            return;
        }
        Gson parser = new Gson();
        try {
            // TypeCapture supplies the ThemeInfo type to Gson; malformed JSON is caught and
            // treated like a null result, which also closes the screen.
            themeInfo = (ThemeInfo) parser.fromJson(actionData, new TypeCapture<ThemeInfo>(){}.type);
        } catch (JsonSyntaxException e) {
            themeInfo = null;
        }
        if (themeInfo == null) {
            finish();
        } else {
            detailView = new ThemeDetailView(this);
            setContentView(detailView);
            // The bought-theme list is loaded only after the view exists.
            themeBuyList = AppPrefs.getThemeBuyList(this);
        }
    }

    // Returns true only when the app's active list is empty and this app is the default launcher.
    // A non-empty list returns false at once, while a non-default launcher shows a confirm dialog
    // first and then returns false.
    public boolean checkDefaultLauncher() {
        MyApp myApp = (MyApp) getApplication();
        if (myApp.getActiveList().size() != 0) {
            return false;
        }
        if (!DeviceUtils.isDefaultLauncher(this)) {
            new ConfirmDialog(this, getString(R.string.title_to_default),
                    getString(R.string.set_to_default), getString(R.string.ok_pre),
                    new ShowThemeCallback(this)).show();
            return false;
        }
        return true;
    }

    // Redraws the detail page after its theme was applied.
    public void updateViews() {
        if (detailView != null) {
            detailView.refreshState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeDetailView detailView = this.detailView;
        if (detailView != null) {
            detailView.refreshState();
        }
    }

    // Detail page for themeInfo: an animated button bar, a horizontal preview pager and a rate
    // text. refreshState switches the bar between apply and download.
    public class ThemeDetailView extends BaseSettingsView {
        public final ActivityShowTheme activity = ActivityShowTheme.this;
        public final TextM rateButton;
        /**
         * Read from preferences with -1 when no value is stored; any other value keeps the rate
         * text hidden.
         */
        public int countRate;
        public final ThemeLoader themeLoader;
        public InitDataLoader progressDialog;
        public final ImageView deleteButton;
        public final TextB applyButton;
        public final TextB buyButton;

        public ThemeDetailView(Context context) {
            super(context);
            countRate = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("count_rate", -1);
            showBackButton();
            if (themeInfo.name == null) {
                setTitle(R.string.app_name);
            } else {
                String title;
                // The title is the name up to its first underscore, e.g. "Ocean_blue" shows as
                // "Ocean". A name without an underscore is shown whole.
                if (themeInfo.name.indexOf("_") == -1) {
                    title = themeInfo.name;
                } else {
                    title = themeInfo.name.substring(0, themeInfo.name.indexOf("_"));
                }
                setTitle(title);
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // Sizes follow the screen width: at 1080 px each action is 216 px wide with 43 px
            // padding.
            int sizeAction = width / 5;
            int padding = (4 * width) / 100;
            rateButton = new TextM(context);
            // Ids 544 and 555 anchor the ABOVE rules: the button bar sits over the rate text, and
            // the previews sit over the bar.
            rateButton.setId(544);
            rateButton.setOnClickListener(new OpenThemeDialogListener(this));
            rateButton.setText(R.string.content_rate);
            rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.0f / 100.0f);
            rateButton.setTextColor(Color.parseColor("#3478f6"));
            rateButton.setGravity(Gravity.CENTER);
            int pad = padding / 2;
            rateButton.setPadding(pad, pad, pad, pad);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int offset = 0;
            params.setMargins(offset, offset, offset, offset);
            contentLayout.addView(rateButton, params);
            if (countRate != -1) {
                rateButton.setVisibility(View.INVISIBLE);
            }

            LinearLayout layout2 = new LinearLayout(context);
            layout2.setId(555);
            LayoutTransition transition = IconHelper.createAccelerateTransition();
            // Animators 2 and 3 are LayoutTransition's APPEARING and DISAPPEARING slots. A view
            // entering the bar slides in from -(sizeAction + padding), e.g. -259 px at 1080, and a
            // leaving view slides back out the same way.
            ObjectAnimator startAppearingAnim = ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, -(sizeAction + padding)));
            startAppearingAnim.setDuration(300L);
            ObjectAnimator endAppearingAnim = ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -(sizeAction + padding), 0.0f));
            endAppearingAnim.setDuration(300L);
            LayoutTransition trans = new LayoutTransition();
            trans.setAnimator(2, endAppearingAnim);
            trans.setAnimator(3, startAppearingAnim);
            layout2.setLayoutTransition(trans);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            // The bar is 15% of the width tall, e.g. 162 px at 1080.
            int sizeOption = (15 * width) / 100;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, sizeOption);
            lp.addRule(RelativeLayout.ABOVE, rateButton.getId());
            contentLayout.addView(layout2, lp);

            deleteButton = new ImageView(context);
            deleteButton.setBackgroundResource(R.drawable.sel_im_delete_theme);
            deleteButton.setImageResource(R.drawable.ic_delete_theme);
            int padIcon = sizeAction / 8;
            deleteButton.setPadding(padIcon, padIcon, padIcon, padIcon);
            LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(sizeAction, ViewGroup.LayoutParams.MATCH_PARENT);
            lpIcon.setMargins(padding, padding, 0, 0);
            layout2.addView(deleteButton, lpIcon);

            applyButton = new TextB(context);
            applyButton.setTextColor(Color.WHITE);
            applyButton.setGravity(Gravity.CENTER);
            float tv = (width * 4.4f) / 100.0f;
            applyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv);
            // The delete icon keeps a fixed width; apply and buy have equal weight 2, so they
            // split the rest of the bar evenly when both are visible.
            LinearLayout.LayoutParams lpApply = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            lpApply.setMargins(padding, padding, padding, 0);
            layout2.addView(applyButton, lpApply);

            buyButton = new TextB(context);
            buyButton.setTextColor(Color.WHITE);
            buyButton.setGravity(Gravity.CENTER);
            buyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv);
            buyButton.setText(R.string.buy_theme);
            LinearLayout.LayoutParams lpBuy = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
            lpBuy.setMargins(0, padding, padding, 0);
            layout2.addView(buyButton, lpBuy);

            deleteButton.setOnClickListener(new DeleteThemeClickListener(this));
            applyButton.setOnClickListener(new ClickDispatcher(this));
            buyButton.setOnClickListener(new NullClickListener(this));

            RecyclerView previewList = new RecyclerView(context, null);
            // Without a basePath, entries that are null or empty are dropped. The rest get a fixed
            // remote preview prefix unless they already contain the "dropboxusercontent" marker,
            // e.g. "a.jpg" becomes the prefix plus "a.jpg".
            if (themeInfo.basePath == null || themeInfo.basePath.isEmpty()) {
                ArrayList<String> urls = new ArrayList<>();
                for (String url : themeInfo.previews) {
                    if (url != null && !url.isEmpty()) {
                        if (!url.contains("dropboxusercontent")) {
                            url = "https://raw.githubusercontent.com/example-dev/mytheme/master/preview/" + url;
                        }
                        urls.add(url);
                    }
                }
                previewList.setAdapter(new ThemeAdapter(urls));
            } else {
                previewList.setAdapter(new ThemeAdapter(themeInfo.previews));
            }
            getContext();
            // Orientation 0 is horizontal.
            previewList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            // The horizontal preview list snaps one preview at a time.
            new PagerSnapHelper().attachToRecyclerView(previewList);
            RelativeLayout.LayoutParams lpPreview = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lpPreview.addRule(RelativeLayout.ABOVE, layout2.getId());
            contentLayout.addView(previewList, lpPreview);

            // The default theme's delete button is hidden after refreshState, since showApplyState
            // makes it visible.
            refreshState();
            if (themeInfo.name != null && themeInfo.name.equals(getString(R.string.theme_default))) {
                deleteButton.setVisibility(View.GONE);
            }

            ThemeLoader.ThemeLoaderCallback callback = new ThemeLoader.ThemeLoaderCallback() {
            };
            themeLoader = new ThemeLoader(ActivityShowTheme.this, callback);
        }

        /**
         * A theme counts as installed when a file named exactly as the theme exists in the
         * download dir. A negative price always counts as installed. If the dir is missing or
         * unreadable, list() returns null and the theme is treated as not downloaded.
         */
        public void refreshState() {
            // The match is on the full theme name, underscore part included, not on the shortened
            // title.
            String dir = IconHelper.getDownloadDir(getContext());
            boolean exists = false;
            String[] files = new File(dir).list();
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (file.equals(themeInfo.name)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (themeInfo.price < 0 || exists) {
                showApplyState();
            } else {
                showDownloadState();
            }
        }

        @Override
        public void onActionClick(View v) {
            onBackPressed();
        }

        /**
         * Tells the home screen that the theme changed, once the theme (and its wallpaper) is set.
         */
        public void onThemeApplied() {
            sendSettingChange();
        }

        // Runs after the theme's wallpaper was set.
        public void refreshPage() {
            onThemeApplied();
        }

        // Runs after the app was rated; countRate now holds the rate credit.
        public void refreshRating() {
            refreshState();
        }

        public void sendSettingChange() {
            // Broadcast with extra 5 under "data_id_notification".
            Intent intent = new Intent("com.welrovan.themefree.setting_change");
            intent.putExtra("data_id_notification", 5);
            getContext().sendBroadcast(intent);
        }

        public void showApplyState() {
            // Apply mode: buy is hidden, and delete is shown so the downloaded theme can be
            // removed.
            buyButton.setVisibility(View.GONE);
            applyButton.setText(R.string.apply);
            deleteButton.setVisibility(View.VISIBLE);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            if (countRate != -1) {
                rateButton.setVisibility(View.INVISIBLE);
            }
        }

        public void showDownloadState() {
            // Download mode hides delete too, since no file exists to remove. Neither state ever
            // makes the rate text visible again.
            buyButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            applyButton.setText(R.string.download);
            applyButton.setBackgroundResource(R.drawable.sel_tv_status_theme);
            if (countRate != -1) {
                rateButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
