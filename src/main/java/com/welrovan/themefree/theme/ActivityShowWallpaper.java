/*
 * Shows one wallpaper passed in as JSON, with a rounded preview and a bottom row of share, set and
 * optional download buttons. onCreate parses the extras, builds the whole view tree in code inside
 * a WallpaperToolbar, and starts a Glide load of the preview. A button tap stores the chosen
 * action in pendingAction and calls startAction. startAction either applies the action at once or
 * shows the progress dialog and hands the work to a background thread. applyWallpaper later reads
 * pendingAction to decide whether to share or set the image.
 */
package com.welrovan.themefree.theme;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.BaseActivity;
import dialogs.InitDataLoader;
import com.google.gson.Gson;
import reflect.TypeCapture;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import themeui.ThemeLoadListener;
import themeui.WallpaperClickListener;
import themeui.WallpaperLoadListener;
import themeui.WallpaperMessageHandler;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.icons.AppPrefs;
import utils.IntentUtils;
import app.theme.BaseSettingsView;
import wallpaper.WallpaperInfo;

import com.welrovan.themefree.R;
import com.welrovan.themefree.p019ui.custom.ViewLoading;

@SuppressLint("WrongConstant")
public class ActivityShowWallpaper extends BaseActivity {
    public static final int STATE_NONE = 0;
    /**
     * Shown by startAction while the background work runs.
     */
    public InitDataLoader progressDialog;
    public Handler handler;
    public ImageView downloadView;
    /**
     * Parsed from the "action_data" extra; later methods read its imageUrl and downloadUrl, so
     * onCreate finishes the activity whenever this cannot be built.
     */
    public WallpaperInfo wallpaperInfo;
    public WallpaperToolbar toolbar;
    /**
     * 1 = set wallpaper, 2 = share, 3 = download, as assigned in onClick; read again in
     * applyWallpaper and in the media scanner callback.
     */
    public int pendingAction;
    /**
     * Created only when downloadUrl is non-empty, like downloadView, so both stay null otherwise.
     */
    public View spacerView;
    public ViewLoading loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.progressDialog = new InitDataLoader(this);
        // The "data_pkg" extra is used only as the toolbar title.
        String range = getIntent().getStringExtra("data_pkg");
        String gson = getIntent().getStringExtra("action_data");

        if (gson != null && !gson.isEmpty()) {

            // The anonymous TypeCapture subclass supplies the target type; a JSON value of null
            // yields null, which is handled next.
            this.wallpaperInfo = (WallpaperInfo) new Gson().fromJson(gson, new TypeCapture<WallpaperInfo>() {
            }.type);
            if (this.wallpaperInfo == null) {
                finish();
                return;
            }

            this.toolbar = new WallpaperToolbar(this);
            this.toolbar.setTitle(range);
            this.toolbar.showBackButton();

            this.loadingView = new ViewLoading(this);
            this.loadingView.setTranY(0.0f);
            // A square loading indicator, centred over the toolbar and shown right away.
            int loadSize = (int) getResources().getDimension(R.dimen.size_im_loading);
            RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(loadSize, loadSize);
            loadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.toolbar.addView(this.loadingView, loadParams);
            this.loadingView.show();

            int deviceWidth = getResources().getDisplayMetrics().widthPixels;

            LinearLayout actionLayout = new LinearLayout(this);
            // A fixed id is needed so the shadow and the preview can be placed ABOVE this row with
            // RelativeLayout rules.
            actionLayout.setId(323);
            actionLayout.setLayoutTransition(new LayoutTransition());
            actionLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row is 12% of the screen width tall, e.g. 129 px on a 1080 px screen, and sits
            // above the navigation bar by the margin from AppPrefs.getNaviSize.
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, deviceWidth * 12 / 100);
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            actionParams.setMargins(0, 0, 0, AppPrefs.getNaviSize(this));
            this.toolbar.contentLayout.addView(actionLayout, actionParams);

            View share = new View(this);
            // Spacer weights 0.5, 1, (1), 0.5 split the free width so the edge gaps are half the
            // gaps between buttons, whether there are two buttons or three.
            actionLayout.addView(share, new LinearLayout.LayoutParams(0, 10, 0.5f));

            addActionButton(actionLayout, R.drawable.ic_share_wallpaper);

            View spaceSet = new View(this);
            actionLayout.addView(spaceSet, new LinearLayout.LayoutParams(0, 10, 1.0f));

            addActionButton(actionLayout, R.drawable.ic_set_wallpaper);

            // The download button is only offered when there is something to download
            if (this.wallpaperInfo.downloadUrl != null && !this.wallpaperInfo.downloadUrl.isEmpty()) {

                this.spacerView = new View(this);
                actionLayout.addView(this.spacerView, new LinearLayout.LayoutParams(0, 10, 1.0f));

                this.downloadView = addActionButton(actionLayout, R.drawable.ic_download_wallpaper);

            }

            View spaceSetTail = new View(this);
            actionLayout.addView(spaceSetTail, new LinearLayout.LayoutParams(0, 10, 0.5f));

            View shadow = new View(this);
            shadow.setBackgroundResource(R.drawable.bg_view_shadow);

            // A shadow strip one sixtieth of the screen width tall, e.g. 18 px at 1080 px, placed
            // directly above the button row.
            RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, deviceWidth / 60);
            shadowParams.addRule(RelativeLayout.ABOVE, actionLayout.getId());
            this.toolbar.contentLayout.addView(shadow, shadowParams);

            ImageView previewView = new ImageView(this);
            previewView.setAdjustViewBounds(true);

            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A one-twentieth-width margin on all sides, 54 px at 1080 px, frames the preview.
            int marginZoom = deviceWidth / 20;
            previewParams.setMargins(marginZoom, marginZoom, marginZoom, marginZoom);
            previewParams.addRule(RelativeLayout.ABOVE, actionLayout.getId());
            this.toolbar.contentLayout.addView(previewView, previewParams);

            com.bumptech.glide.RequestBuilder<Drawable> futureBuilder;

            // Decodes at 1080x1920, centre-crops, then rounds the corners with a 26 px radius.
            RequestOptions requestOptions = (RequestOptions) new RequestOptions()
                    .override(1080, 1920)
                    .transform(new CenterCrop(), new RoundedCorners(26));

            RequestListener<Drawable> loadListener;
            // Prefers imageUrl for the preview and falls back to downloadUrl; each source gets its
            // own listener class.
            if (this.wallpaperInfo.imageUrl != null && !this.wallpaperInfo.imageUrl.isEmpty()) {
                futureBuilder = com.bumptech.glide.Glide.with(this)
                        .load(this.wallpaperInfo.imageUrl).apply(requestOptions);
                loadListener = new ThemeLoadListener(this);

            } else {
                futureBuilder = com.bumptech.glide.Glide.with(this)
                        .load(this.wallpaperInfo.downloadUrl).apply(requestOptions);
                loadListener = new WallpaperLoadListener(this);
            }

            futureBuilder.listener(loadListener).into(previewView);

            setContentView(this.toolbar);
            // Created only after the content view is set.
            this.handler = new Handler(new WallpaperMessageHandler(this));

        } else {
            // Without the JSON extra there is nothing to show.
            finish();
        }
    }

    /**
     * addActionButton sets each button's view id to its drawable resource id, so the drawable
     * constant identifies the button here.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.drawable.ic_download_wallpaper) {
            this.pendingAction = 3;
            startAction();
        } else if (viewId == R.drawable.ic_set_wallpaper) {
            this.pendingAction = 1;
            startAction();
        } else if (viewId == R.drawable.ic_share_wallpaper) {
            this.pendingAction = 2;
            startAction();
        }
    }

    /**
     * isLocal true means imageUrl is used as it is: share for action 2, set for action 1, nothing
     * for any other action. With false on API levels below 29, imageUrl is first passed to
     * MediaScannerConnection.scanFile, and the action runs in onScanCompleted with the Uri the
     * scanner returns. On 29 and later it takes the same steps as the local case. A download
     * (action 3) gets no further step in any branch.
     */
    public final void applyWallpaper(boolean isLocal) {
        if (isLocal) {
            int action = this.pendingAction;
            if (action == 2) {
                IntentUtils.shareImage(this, Uri.parse(this.wallpaperInfo.imageUrl));
                return;
            }
            if (action != 1) {
                return;
            }
        } else {
            if (Build.VERSION.SDK_INT < 29) {
                String[] paths = {this.wallpaperInfo.imageUrl};
                MediaScannerConnection.scanFile(this, paths, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // pendingAction is read when the scan completes, not when the scan
                        // started.
                        if (ActivityShowWallpaper.this.pendingAction == 2) {
                            IntentUtils.shareImage(ActivityShowWallpaper.this, uri);
                        } else if (ActivityShowWallpaper.this.pendingAction == 1) {
                            IntentUtils.setWallpaper(ActivityShowWallpaper.this, uri);
                        }
                    }
                });
                return;
            }

            int action = this.pendingAction;
            if (action == 2) {
                IntentUtils.shareImage(this, Uri.parse(this.wallpaperInfo.imageUrl));
                return;
            }
            if (action != 1) {
                return;
            }
        }

        // Reached only for action 1, in either branch that does not return earlier.
        IntentUtils.setWallpaper(this, Uri.parse(this.wallpaperInfo.imageUrl));
    }

    /**
     * Adds an image button 12% of the screen width wide that fills the row height. Its padding is
     * 3% of the width, or 2.4% for the set button, e.g. 32 px versus 25 px at 1080 px.
     */
    public final ImageView addActionButton(LinearLayout actionLayout, int res) {
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = deviceWidth * 3 / 100;
        if (res == R.drawable.ic_set_wallpaper) {
            padding = (int) (deviceWidth * 2.4 / 100.0);
        }
        ImageView imageView = new ImageView(this);
        imageView.setId(res);
        imageView.setImageResource(res);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(new WallpaperClickListener(this));
        actionLayout.addView(imageView, deviceWidth * 12 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * Without a downloadUrl there is nothing to fetch, so the action is applied to imageUrl
     * immediately.
     */
    public final void startAction() {
        if (this.wallpaperInfo.downloadUrl == null || this.wallpaperInfo.downloadUrl.isEmpty()) {
            applyWallpaper(true);
            return;
        }
        try {
            // A failure to show the dialog is ignored, so the background thread still starts.
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception ignored) {
        }
        // The work runs on a new thread through androidx.emoji2.text.k_2, which is given this
        // activity.
        new Thread(new androidx.emoji2.text.k_2(this)).start();
    }

    /**
     * A settings-style container that hosts the whole screen; its action button acts as back.
     */
    public class WallpaperToolbar extends BaseSettingsView {
        public WallpaperToolbar(Context base) {
            super(base);
        }

        @Override
        public void onActionClick(View v) {
            ActivityShowWallpaper.this.onBackPressed();
        }
    }
}
