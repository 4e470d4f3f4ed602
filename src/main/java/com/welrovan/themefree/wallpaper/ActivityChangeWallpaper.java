/*
 * Screen for wallpaper albums. WallpaperPage reads the albums from preferences as JSON and shows
 * them in a two-column grid, with an auto-change switch and a time card inside a dimming overlay.
 * Each choice is written to the "sharedpreferences" file and then announced by a
 * "com.welrovan.themefree.setting_change" broadcast. The broadcast carries id 10 for album and
 * switch changes and 11 for the interval. Album i sits at adapter position i + 2, so positions
 * from the adapter are reduced by 2 before indexing wallpapers.
 */
package com.welrovan.themefree.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AlbumListToken;
import app.icons.IconHelper;
import app.icons.AppPrefs;
import app.theme.BaseSettingsView;
import app.ui.activity.ImmersiveActivity;
import app.wallpaper.album.AlbumAdapter;

import com.welrovan.themefree.R;

import app.theme.ui.ColorOkListener;
import contract.ResultContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import theme.ui.IconTextView;
import theme.ui.SelectionListener;
import albums.Album;

@SuppressLint("WrongConstant")
public class ActivityChangeWallpaper extends ImmersiveActivity {
    public WallpaperPage page;
    /**
     * The launcher is registered during field initialisation, before the activity starts, as
     * registerForActivityResult requires. AlbumPickListener launches ActivityMakeAlbum through it,
     * and ColorOkListener receives the result.
     */
    public final ActivityResultLauncher<Intent> albumLauncher = registerForActivityResult(new ResultContract(), new ColorOkListener(this));

    /**
     * Card with six interval choices laid out in two rows of three. The chosen one is marked with
     * a dot image, and each tap is reported through selectionListener to the page.
     */
    public class TimeIntervalCard extends CardView implements View.OnClickListener {
        /**
         * Interval in milliseconds, read from "time_wallpaper" (default 5000). If the stored value
         * is not one of intervalsMs, updateSelection marks no choice.
         */
        public long selectedInterval;
        public final IconTextView[] intervalViews;
        public SelectionListener selectionListener;
        /**
         * Entry i belongs to intervalViews[i]. Indices 0 to 2 go to the first row and 3 to 5 to
         * the second.
         */
        public final int[] intervalsMs = new int[]{5000, 10000, 15000, 20000, 25000, 30000};

        @Override 
        public void onClick(View view) {
            for (int i = 0; i < this.intervalViews.length; i++) {
                // The tapped view is found by identity, not by its id.
                if (this.intervalViews[i] == view) {
                    this.selectedInterval = this.intervalsMs[i];
                    updateSelection();
                    SelectionListener callback = this.selectionListener;
                    long selected = this.intervalsMs[i];
                    // The listener must be a SelectionCallback, as WallpaperPage sets it. Any
                    // other type throws ClassCastException, and a null listener fails on .page.
                    WallpaperPage callbackPage = ((SelectionCallback) callback).page;
                    AlbumAdapter adapter = callbackPage.adapter;
                    // Tapping the interval the adapter already has only redraws the marks. No
                    // preference is written, no broadcast is sent and the overlay stays open.
                    if (selected != adapter.wallpaperTime) {
                        adapter.wallpaperTime = selected;
                        // Adapter position 0 is refreshed because it shows wallpaperTime.
                        adapter.notifyItemChanged(0);
                        // apply writes the preference asynchronously. The broadcast with id 11
                        // follows, and then the overlay fades out.
                        callbackPage.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putLong("time_wallpaper", selected)
                                .apply();
                        Activity activity = callbackPage.activity;
                        Intent intent = new Intent("com.welrovan.themefree.setting_change");
                        intent.putExtra("data_id_notification", 11);
                        activity.sendBroadcast(intent);
                        callbackPage.hideOverlay();
                    }
                    return;
                }
            }
        }

        public final void updateSelection() {
            for (int i = 0; i < this.intervalViews.length; i++) {
                // Unselected choices get bg_im_not_choose and the selected one gets
                // dot_choose_guild.
                this.intervalViews[i].setImage(this.selectedInterval != ((long) this.intervalsMs[i]) ? R.drawable.bg_im_not_choose : R.drawable.dot_choose_guild);
            }
        }

        public TimeIntervalCard(Context context) {
            super(context, null);
            // Sizes scale with screen width. At 1080 px the elevation is 33.48 and the radius
            // 16.2, each row is 108 px tall and each choice 216 px wide, so a row is 648 px.
            int nWidth = getResources().getDisplayMetrics().widthPixels;
            // -1 is opaque white as an ARGB int.
            setCardBackgroundColor(-1);
            setCardElevation((((float) nWidth) * 3.1f) / 100.0f);
            setRadius((((float) nWidth) * 1.5f) / 100.0f);
            this.selectedInterval = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getLong("time_wallpaper", 5000L);
            LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            addView(rootLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LinearLayout row1 = new LinearLayout(context);
            row1.setOrientation(LinearLayout.HORIZONTAL);
            rootLayout.addView(row1, LayoutParams.WRAP_CONTENT, nWidth / 10);
            LinearLayout row2 = new LinearLayout(context);
            row2.setOrientation(LinearLayout.HORIZONTAL);
            rootLayout.addView(row2, LayoutParams.WRAP_CONTENT, nWidth / 10);
            // The array length of 6 matches intervalsMs.
            this.intervalViews = new IconTextView[6];
            for (int i = 0; i < this.intervalsMs.length; i++) {
                IconTextView iconTextView = new IconTextView(context);
                iconTextView.setText(IconHelper.formatInterval(this.intervalsMs[i]));
                // Each view's id is set to its interval value.
                iconTextView.setId(this.intervalsMs[i]);
                // -16777216 is opaque black (0xFF000000).
                iconTextView.setTextColor(-16777216);
                iconTextView.setOnClickListener(this);
                if (i < 3) {
                    row1.addView(iconTextView, (nWidth * 20) / 100, LayoutParams.MATCH_PARENT);
                } else {
                    row2.addView(iconTextView, (nWidth * 20) / 100, LayoutParams.MATCH_PARENT);
                }
                this.intervalViews[i] = iconTextView;
            }
            // The initial marks are drawn only after all six views exist, because updateSelection
            // walks the whole array.
            updateSelection();
        }
    }

    /**
     * Settings page owning the album list, its adapter and the overlay with the time card. Its
     * listeners (AutoChangeListener, SelectionCallback, OverlayClickListener, AlbumPickListener)
     * reach it through their page field.
     */
    public class WallpaperPage extends BaseSettingsView implements AlbumAdapter.AlbumListener {
        // Owning activity, reached by the page's listeners
        public final ActivityChangeWallpaper activity = ActivityChangeWallpaper.this;
        /**
         * Albums parsed from "arr_album_wallpaper"; the list is empty when nothing is stored.
         */
        public final ArrayList<Album> wallpapers;
        public AlbumAdapter adapter;
        public final RelativeLayout overlay;
        public final TimeIntervalCard timeCard;

        @Override
        public void onActionClick(View view) {
            ActivityChangeWallpaper.this.onBackPressed();
        }

        /**
         * Chooses the album at an adapter position for the auto change. An album index (position -
         * 2) outside the list throws from wallpapers.get.
         */
        public void chooseAlbum(final int position) {
            // For example, adapter position 5 gives album index 3.
            final int albumIndex = position - 2;
            Context context = getContext();
            Objects.requireNonNull(this.wallpapers.get(albumIndex));
            AppPrefs.setAlbumChosenId(context, this.wallpapers.get(albumIndex).id);
            AlbumAdapter adapter = this.adapter;
            // The old id is read before chosenAlbumId is overwritten, so the loop can still find
            // the previous album's row.
            long chosenId = adapter.chosenAlbumId;
            Objects.requireNonNull(this.wallpapers.get(albumIndex));
            adapter.chosenAlbumId = this.wallpapers.get(albumIndex).id;
            for (int i = 0; i < this.wallpapers.size(); i++) {
                Objects.requireNonNull(this.wallpapers.get(i));
                // The row of the previously chosen album is refreshed. Either way exactly one
                // broadcast is sent.
                if (this.wallpapers.get(i).id == chosenId) {
                    this.adapter.notifyItemChanged(i + 2);
                    ActivityChangeWallpaper.this.sendSettingChangedBroadcast();
                    return;
                }
            }
            ActivityChangeWallpaper.this.sendSettingChangedBroadcast();
        }

        public WallpaperPage(Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.wallpapers);
            String json = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("arr_album_wallpaper", "");
            // A missing key yields "" and an empty list. A parse result of null also falls back to
            // a new empty list below.
            ArrayList<Album> list = json.isEmpty() ? null : (ArrayList<Album>) new Gson().fromJson(json, new AlbumListToken().type);
            this.wallpapers = list != null ? list : new ArrayList<Album>();
            this.adapter = new AlbumAdapter(context, this.wallpapers, new AutoChangeListener(this, context), this);
            RecyclerView wallpaperList = new RecyclerView(context, null);
            wallpaperList.setAdapter(this.adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Items of view type 0 span both columns, and all other types take one, so
                    // albums sit two per row.
                    return WallpaperPage.this.adapter.getItemViewType(i) == 0 ? 2 : 1;
                }
            });
            wallpaperList.setLayoutManager(layoutManager);
            int nMargin = (int) getResources().getDimension(R.dimen.mar_item_theme);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The bottom margin equals AppPrefs.getNaviSize so the last row stays above that
            // area.
            listParams.setMargins(nMargin, 0, nMargin, AppPrefs.getNaviSize(context));
            this.contentLayout.addView(wallpaperList, listParams);
            this.overlay = new RelativeLayout(context);
            // "#20000000" is black with alpha 0x20, a light dimming.
            this.overlay.setBackgroundColor(Color.parseColor("#20000000"));
            // The overlay starts fully transparent and GONE. Tapping it runs hideOverlay.
            this.overlay.setAlpha(0.0f);
            this.overlay.setOnClickListener(new OverlayClickListener(this));
            this.overlay.setVisibility(View.GONE);
            addView(this.overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.timeCard = new TimeIntervalCard(context);
            this.timeCard.selectionListener = new SelectionCallback(this);
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // The card gets a right margin of twice mar_item_theme and is aligned to the parent's
            // end.
            cardParams.setMargins(0, 0, nMargin * 2, 0);
            this.overlay.addView(this.timeCard, cardParams);
        }

        public final void hideOverlay() {
            // Fades the overlay to alpha 0 over 300 ms. HideOverlayRunnable then sets it to GONE,
            // so it keeps taking taps until the fade ends.
            this.overlay.animate().setDuration(300L).alpha(0.0f).withEndAction(new HideOverlayRunnable(this)).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.page = new WallpaperPage(this);
        setContentView(this.page);
    }
    
    /**
     * Id 10 is used for album choice and the auto-change switch. The interval change sends id 11
     * itself.
     */
    public void sendSettingChangedBroadcast() {
        Intent intent = new Intent("com.welrovan.themefree.setting_change");
        intent.putExtra("data_id_notification", 10);
        sendBroadcast(intent);
    }
    
}
