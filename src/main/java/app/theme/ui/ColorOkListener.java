/*
 * Routes callbacks from color-picker dialogs, activity results, the Play services connection and
 * lifecycle helpers, an interstitial ad listener and a key-value store interface to the object
 * held in target. Each constructor sets kind and target together. onClick and onActivityResult
 * switch on kind, while the remaining methods assume the one kind whose target type they cast to.
 * The theme screens are linked through pendingRequest: launchShowTheme stores 30 on the activity,
 * and the kind-12 result branch acts only when it finds 30, reading the theme back from the same
 * action_data extra. md5Hex is the fallback for decodeOrHash when decoding throws.
 */
package app.theme.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;

import app.home.HomeScreenLayout;
import app.home.cards.WidgetCard;
import app.home.page.PageLibraryResult;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.model.AppBackground;
import app.model2.ThemeInfo;
import app.notificationsettings.NotificationSettingView;
import app.task.WallpaperTask;
import app.theme.ColorPickerView;
import app.theme3.CustomThemeFragment;
import app.theme3.DownloadedThemeFragment;
import app.theme3.ThemeHomeFragment;
import app.widget.editor.SettingsPopup;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.common.zzo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.yalantis.ucrop.UCropActivity;

import ads.AdManager;
import albums.Album;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import dialogs.RenameListener;
import com.google.gson.Gson;
import lifecycle.DelegateListener;
import themeui.ThemeTabsView;
import themeui.ThemeViewHolder;
import wallpaper.WallpaperTabFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.Objects;

/**
 * One class serves many unrelated callback roles. `kind` records which constructor built the
 * instance and picks the branch in onClick and b(). `target` is cast to whatever type that
 * role expects, so calling a method meant for another kind throws ClassCastException.
 */
public class ColorOkListener implements zaj, zabz, OnDelegateCreatedListener, InterstitialListener, ColorPickerClickListener, androidx.activity.result.ActivityResultCallback, PageLibraryResult, RenameListener, com.onesignal.i_2 {
    /**
     * Set once per constructor. onClick matches 10 and 11 and sends every other value to the
     * WidgetCard branch; onActivityResult matches 12, 14 and 15 and sends every other value to the
     * ActivityChangeWallpaper branch.
     */
    public final int kind;
    public Object target;

    // Kinds 6 and 20 carry no caller object; 20 wraps a PersistableBundle, the others keep a queue.
    public ColorOkListener(int kind) {
        this.kind = kind;
        // Kind 6 skips both assignments, so its target stays null.
        if (kind != 6) {
            if (kind != 20) {
                this.target = new ArrayDeque<>();
                return;
            }
            this.target = new PersistableBundle();
        }
    }

    public ColorOkListener(SettingsPopup target) {
        this.kind = 18;
        this.target = target;
    }

    public ColorOkListener(ScrollView target) {
        this.kind = 21;
        this.target = target;
    }

    public ColorOkListener(WidgetCard target) {
        this.kind = 19;
        this.target = target;
    }

    @Override
    public void onRename(String id) {
        SettingsPopup popup = (SettingsPopup) target;
        Objects.requireNonNull(popup);
        // Longer names are cut to their first 23 characters, so a 30-character id keeps characters
        // 0 to 22. A null id throws NullPointerException at length().
        if (id.length() > 23) {
            id = id.substring(0, 23);
        }
        // The trimmed text is stored before refreshPreview runs, so the preview shows the stored
        // value.
        popup.countdownData.content = id;
        popup.refreshPreview();
    }

    public ColorOkListener(ColorPickerView target) {
        this.kind = 10;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int value, Integer[] colorObserver) {
        // Only kinds 10 and 11 are matched here; every other kind, including 19 from the
        // WidgetCard constructor, falls to default.
        switch (this.kind) {
            case 10:
                ColorPickerView view = (ColorPickerView) this.target;
                Objects.requireNonNull(view);
                // A value of 0 (fully transparent black as an ARGB int) is treated as no choice
                // and leaves the view unchanged.
                if (value != 0) {
                    view.color = value;
                    // view.color was set to value on the line above, so red, green and blue all
                    // come from the picked color, while alpha is the view's own. For example,
                    // picked 0xFF336699 with view.alpha 128 gives argb(128, 0x33, 0x66, 0x99).
                    view.sizeListener.onSizeChanged(Color.argb(view.alpha, Color.red(value), Color.green(view.color), Color.blue(view.color)));
                    view.colorSeekBar.setColorSeekbar(view.color);
                    return;
                }
                return;
            case 11:
                NotificationSettingView view2 = (NotificationSettingView) this.target;
                Objects.requireNonNull(view2);
                if (value != 0) {
                    // The color is saved to AppPrefs first, then shown in the preview, and only
                    // then is the service started with the intent from createIntent(10).
                    AppPrefs.setColorNotification(view2.getContext(), value);
                    view2.preview.setColor(value);
                    view2.activity.startService(view2.createIntent(10));
                    return;
                }
                return;
            // Unlike the two branches above, this one stores 0 as well. The cast needs a
            // WidgetCard whose viewWidget apps are an AppBackground.
            default:
                ((AppBackground) ((WidgetCard) this.target).viewWidget.getApps()).backgroundColor = value;
                return;
        }
    }

    public void launchShowTheme(ThemeInfo themeInfo) {
        // Needs a ThemeTabsView target (kind 13). The activity's pendingRequest and launchIntent
        // are overwritten on every call.
        ThemeTabsView view = (ThemeTabsView) this.target;
        Objects.requireNonNull(view);
        Intent intent = new Intent(view.getContext(), ActivityShowTheme.class);
        // The theme travels as JSON under action_data, the key that the kind-12 branch of
        // onActivityResult reads back.
        intent.putExtra("action_data", new Gson().toJson(themeInfo));
        ActivityTheme themeActivity = view.activity;
        // pendingRequest must be 30 before the launch, because the kind-12 result branch ignores
        // any other value.
        themeActivity.pendingRequest = 30;
        themeActivity.launchIntent = intent;
        themeActivity.settingLauncher.launch(intent, null);
    }

    public ColorOkListener(DeferredLifecycleHelper target) {
        this.kind = 4;
        this.target = target;
    }

    public ColorOkListener(zzo target) {
        this.kind = 5;
        this.target = target;
    }

    public ColorOkListener(com.google.android.gms.common.api.internal.a_2 target) {
        this.kind = 3;
        this.target = target;
    }

    public ColorOkListener(zabe target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        // helper.a is assigned before the loop so each queued DelegateListener receives the new
        // delegate. c is cleared afterwards so those listeners are not called again, and b is set
        // to null.
        DeferredLifecycleHelper helper = (DeferredLifecycleHelper) this.target;
        helper.a = lifecycleDelegate;
        for (DelegateListener listener : (LinkedList<DelegateListener>) helper.c) {
            listener.onDelegateReady(((DeferredLifecycleHelper) this.target).a);
        }
        ((DeferredLifecycleHelper) this.target).c.clear();
        ((DeferredLifecycleHelper) this.target).b = null;
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zaa(ConnectionResult connectionResult) {
        com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2) this.target;
        // m is written and f(...) runs while o is locked. The finally block unlocks even when f
        // throws.
        client.o.lock();
        try {
            client.m = connectionResult;
            com.google.android.gms.common.api.internal.a_2.f((com.google.android.gms.common.api.internal.a_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).o.unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zab(Bundle bundle) {
        com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2) this.target;
        client.o.lock();
        try {
            // Any connect callback records ConnectionResult.RESULT_SUCCESS; the bundle itself is
            // not read.
            client.m = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.a_2.f((com.google.android.gms.common.api.internal.a_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).o.unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zac(int cause, boolean z) {
        com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2) this.target;
        client.o.lock();
        try {
            // Calls alternate on n. With n false, n becomes true and
            // f.onConnectionSuspended(cause) runs. The next call sees n true, resets it, forwards
            // cause and z to d.zac and nulls m and l.
            if (((com.google.android.gms.common.api.internal.a_2) this.target).n) {
                com.google.android.gms.common.api.internal.a_2 resumed = (com.google.android.gms.common.api.internal.a_2) this.target;
                resumed.n = false;
                resumed.d.zac(cause, z);
                com.google.android.gms.common.api.internal.a_2 cleared = (com.google.android.gms.common.api.internal.a_2) this.target;
                cleared.m = null;
                cleared.l = null;
                return;
            }
            ((com.google.android.gms.common.api.internal.a_2) this.target).n = true;
            ((com.google.android.gms.common.api.internal.a_2) this.target).f.onConnectionSuspended(cause);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).o.unlock();
        }
    }

    public ColorOkListener(ActivityTheme target) {
        this.kind = 12;
        this.target = target;
    }

    public ColorOkListener(ActivityChangeWallpaper target) {
        this.kind = 17;
        this.target = target;
    }

    public ColorOkListener(HomeScreenLayout target) {
        this.kind = 16;
        this.target = target;
    }

    public ColorOkListener(String target) {
        this.kind = 8;
        this.target = target;
    }

    public ColorOkListener(Field target) {
        this.kind = 7;
        this.target = target;
    }

    public ColorOkListener(NotificationSettingView target) {
        this.kind = 11;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        String str;
        ThemeInfo info;
        switch (this.kind) {
            case 12:
                ActivityTheme activityTheme = (ActivityTheme) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                Objects.requireNonNull(activityTheme);
                if (activityResult.getResultCode() == -1) {
                    int request = activityTheme.pendingRequest;
                    // Only a result from the screen started by launchShowTheme, which sets 30, is
                    // read. Request 1 does nothing beyond a null check of settingView.
                    if (request == 30) {
                        Intent intent = activityResult.getData();
                        if (intent == null || (str = intent.getStringExtra("action_data")) == null || str.isEmpty()) {
                            info = null;
                        } else {
                            // Parsed with the Type held by a ThemeViewHolder built for this
                            // activity. A missing or empty extra leaves info null.
                            info = (ThemeInfo) new Gson().fromJson(str, new ThemeViewHolder(activityTheme).type);
                        }
                        // Calling getData() again is safe here, because info can be non-null only
                        // when the intent was non-null. The theme is removed only when data_pkg is
                        // true.
                        if (info != null && activityResult.getData().getBooleanExtra("data_pkg", false)) {
                            ThemeTabsView tabsView = activityTheme.settingView;
                            String themePath = info.basePath;
                            String themeName = info.name;
                            // Without a mineFragment, nothing is removed.
                            ThemeHomeFragment themeHomeFragment = tabsView.mineFragment;
                            if (themeHomeFragment != null) {
                                DownloadedThemeFragment downloadedThemeFragment = themeHomeFragment.downloadedFragment;
                                if (downloadedThemeFragment.themes != null) {
                                    // A theme matches when both basePath and name are equal. Only
                                    // the first match in each list is removed, so two identical
                                    // entries in the downloaded list leave one behind.
                                    for (int i = 0; i < downloadedThemeFragment.themes.size(); i++) {
                                        if (downloadedThemeFragment.themes.get(i) != null && downloadedThemeFragment.themes.get(i).basePath.equals(themePath) && downloadedThemeFragment.themes.get(i).name.equals(themeName)) {
                                            // The ad row at position 2 comes and goes with the list
                                            // size, so the whole list is redrawn.
                                            downloadedThemeFragment.themes.remove(i);
                                            downloadedThemeFragment.themeAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                                // The custom list is still searched after a downloaded match,
                                // because the loop above uses break rather than return.
                                CustomThemeFragment customThemeFragment = themeHomeFragment.customFragment;
                                if (customThemeFragment.themes != null) {
                                    for (int i = 0; i < customThemeFragment.themes.size(); i++) {
                                        if (customThemeFragment.themes.get(i) != null && customThemeFragment.themes.get(i).basePath.equals(themePath) && customThemeFragment.themes.get(i).name.equals(themeName)) {
                                            customThemeFragment.themes.remove(i);
                                            customThemeFragment.themeAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (request == 1) {
                        Objects.requireNonNull(activityTheme.settingView);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                CustomThemeFragment customFragment = (CustomThemeFragment) this.target;
                ActivityResult customResult = (ActivityResult) obj;
                Objects.requireNonNull(customFragment);
                if (customResult.getResultCode() == -1) {
                    Intent customData = customResult.getData();
                    if (customData != null) {
                        // createThemeInfo builds the ThemeInfo from the action_data extra. A null
                        // result leaves the list untouched.
                        ThemeInfo createThemeInfo = customFragment.createThemeInfo(customData.getStringExtra("action_data"));
                        if (createThemeInfo != null) {
                            // The new theme goes in at list index 1, after the "new theme" tile,
                            // and is then opened straight away.
                            customFragment.themes.add(1, createThemeInfo);
                            customFragment.themeAdapter.notifyDataSetChanged();
                            customFragment.themeApplier.launchShowTheme(createThemeInfo);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 15:
                WallpaperTabFragment wallpaperTabFragment = (WallpaperTabFragment) this.target;
                ActivityResult pickResult = (ActivityResult) obj;
                Objects.requireNonNull(wallpaperTabFragment);
                // Runs only for pick request code 3. A missing intent, or a fragment whose context
                // is null, posts message 1 to the handler instead of cropping.
                if (pickResult.getResultCode() == -1 && wallpaperTabFragment.requestCode == 3) {
                    Intent pickData = pickResult.getData();
                    if (pickData == null) {
                        wallpaperTabFragment.handler.sendEmptyMessage(1);
                        return;
                    }
                    Uri data = pickData.getData();
                    if (wallpaperTabFragment.getContext() == null) {
                        wallpaperTabFragment.handler.sendEmptyMessage(1);
                        return;
                    }
                    // Switching to 69 before startActivityForResult sends the crop request under
                    // 69, so its result does not match the requestCode == 3 test that leads here.
                    wallpaperTabFragment.requestCode = 69;
                    StringBuilder sb = new StringBuilder();
                    sb.append(IconHelper.getWallpaperDir(wallpaperTabFragment.getContext()));
                    sb.append("/");
                    sb.append(System.currentTimeMillis());
                    // The output path is the wallpaper directory, a slash, the current time in
                    // milliseconds and .jpg, for example <dir>/1234567.jpg. Each crop therefore
                    // writes a new file.
                    wallpaperTabFragment.imageUrl = sb.toString() + ".jpg";
                    int[] screenSizes = AppPrefs.getScreenSizes(wallpaperTabFragment.getContext());
                    int width = screenSizes[0];
                    int height = screenSizes[1];
                    // A stored size of 0 falls back to 1080 by 1920 per side. The pair is passed
                    // as the crop aspect ratio, so 720 and 0 become 720:1920.
                    if (width == 0) {
                        width = 1080;
                    }
                    if (height == 0) {
                        height = 1920;
                    }
                    try {
                        Uri outputUri = Uri.fromFile(new File(wallpaperTabFragment.imageUrl));
                        Intent cropIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
                        bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", width);
                        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", height);
                        Context context = wallpaperTabFragment.getContext();
                        int requestCode = wallpaperTabFragment.requestCode;
                        cropIntent.setClass(context, UCropActivity.class);
                        cropIntent.putExtras(bundle);
                        wallpaperTabFragment.startActivityForResult(cropIntent, requestCode);
                        return;
                    } catch (Exception e) {
                        // Fall back to a MediaStore content uri built from the picked item's id
                        Cursor cursor = wallpaperTabFragment.getContext().getContentResolver().query(data, new String[]{"_id"}, null, null, null);
                        cursor.moveToFirst();
                        // Only the first row's _id is read. The cursor is closed before the crop
                        // intent is built.
                        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                        cursor.close();
                        // The output file, aspect ratio and request code 69 are the same as in the
                        // try block; only the input uri differs.
                        Uri outputUri = Uri.fromFile(new File(wallpaperTabFragment.imageUrl));
                        Intent cropIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
                        bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
                        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", width);
                        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", height);
                        Context context = wallpaperTabFragment.getContext();
                        int requestCode = wallpaperTabFragment.requestCode;
                        cropIntent.setClass(context, UCropActivity.class);
                        cropIntent.putExtras(bundle);
                        wallpaperTabFragment.startActivityForResult(cropIntent, requestCode);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Reached for every kind not matched above; the cast needs an
                // ActivityChangeWallpaper target, as built by the kind-17 constructor.
                ActivityChangeWallpaper activityChangeWallpaper = (ActivityChangeWallpaper) this.target;
                ActivityResult albumResult = (ActivityResult) obj;
                Objects.requireNonNull(activityChangeWallpaper);
                if (albumResult.getResultCode() == -1) {
                    Intent albumData = albumResult.getData();
                    if (albumData != null) {
                        String stringExtra = albumData.getStringExtra("action_data");
                        if (stringExtra != null && !stringExtra.isEmpty()) {
                            // The album JSON is parsed with the Type held by a WallpaperTask built
                            // for this activity. A missing or empty extra does nothing.
                            Album album = (Album) new Gson().fromJson(stringExtra, new WallpaperTask(activityChangeWallpaper).type);
                            if (album != null) {
                                ActivityChangeWallpaper.WallpaperPage wallpaperPage = activityChangeWallpaper.page;
                                // The album goes to list index 0, and the whole list is saved to
                                // AppPrefs before the adapter is told.
                                wallpaperPage.wallpapers.add(0, album);
                                AppPrefs.setAlbumWallpapers(wallpaperPage.getContext(), wallpaperPage.wallpapers);
                                // List index 0 is notified as adapter position 2, and the range
                                // from 2 onward is marked changed, since every older album moved
                                // down one row.
                                wallpaperPage.adapter.notifyItemInserted(2);
                                wallpaperPage.adapter.notifyItemRangeChanged(2, wallpaperPage.wallpapers.size());
                                // When chosenAlbumId is -1, the new album at position 2 is chosen;
                                // an existing choice is kept.
                                if (wallpaperPage.adapter.chosenAlbumId == -1) {
                                    wallpaperPage.chooseAlbum(2);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ColorOkListener(WallpaperTabFragment target) {
        this.kind = 15;
        this.target = target;
    }

    public ColorOkListener(ThemeTabsView target) {
        this.kind = 13;
        this.target = target;
    }

    public ColorOkListener(CustomThemeFragment target) {
        this.kind = 14;
        this.target = target;
    }

    /**
     * The interstitial methods need an AdManager target (kind 9). Each event posts a different
     * what code to its handler: clicked 7, closed 6, load failed 2, opened 5, ready 1, show failed
     * 4.
     */
    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdClicked() {
        ((AdManager) this.target).handler.sendEmptyMessage(7);
    }

    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdClosed() {
        ((AdManager) this.target).handler.sendEmptyMessage(6);
    }

    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        ((AdManager) this.target).handler.sendEmptyMessage(2);
    }

    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdOpened() {
        ((AdManager) this.target).handler.sendEmptyMessage(5);
    }

    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdReady() {
        AdManager adManager = (AdManager) this.target;
        // pendingAction is replaced with a fresh Message before message 1 is queued, so it is
        // already set when the handler processes that message.
        adManager.pendingAction = android.os.Message.obtain();
        ((AdManager) this.target).handler.sendEmptyMessage(1);
    }

    public ColorOkListener(AdManager target) {
        this.kind = 9;
        this.target = target;
    }

    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdShowFailed(IronSourceError error) {
        ((AdManager) this.target).handler.sendEmptyMessage(4);
    }

    /**
     * Sends nothing to the handler.
     */
    @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
    public void onInterstitialAdShowSucceeded() {
    }

    /**
     * The store methods below need kind 20 and read and write the PersistableBundle created in the
     * int constructor.
     */
    @Override // com.onesignal.i_2
    public void a(String str, String str2) {
        ((PersistableBundle) this.target).putString(str, str2);
    }

    @Override // com.onesignal.i_2
    public void c(String str, Long l2) {
        ((PersistableBundle) this.target).putLong(str, l2.longValue());
    }

    @Override // com.onesignal.i_2
    public Long d(String str) {
        // A missing key reads as 0, not null. l reports whether the key exists, which tells an
        // absent key from a stored 0.
        return Long.valueOf(((PersistableBundle) this.target).getLong(str));
    }

    /**
     * Returns what c_2.a gives for the input. If that call throws, the stack trace is printed and
     * the MD5 hex of the same input is returned instead.
     */
    public String decodeOrHash(String encoded) {
        try {
            return com.ironsource.sdk.utils.c_2.a(encoded);
        } catch (Exception e2) {
            e2.printStackTrace();
            return md5Hex(encoded);
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two lowercase hex digits, giving 32 characters. Any exception returns an empty
     * string.
     */
    public String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 255 maps a negative byte such as -1 to 255, which becomes ff. A value below
                // 16, such as 10, gives a, which is padded to 0a.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    @Override // com.onesignal.i_2
    public boolean getBoolean(String str, boolean z) {
        return ((PersistableBundle) this.target).getBoolean(str, z);
    }

    @Override // com.onesignal.i_2
    public String getString(String str) {
        // Returns null when the key is absent.
        return ((PersistableBundle) this.target).getString(str);
    }

    @Override
    public Object g() {
        // Returns the same bundle object held in target, so changes made through it are seen by
        // the other store methods.
        return (PersistableBundle) this.target;
    }

    @Override
    public boolean isConnected() {
        // Needs a zabe target (kind 2) and returns its answer.
        return ((zabe) this.target).isConnected();
    }

    @Override // com.onesignal.i_2
    public Integer j(String str) {
        // As with d, a missing key reads as 0.
        return Integer.valueOf(((PersistableBundle) this.target).getInt(str));
    }

    @Override // com.onesignal.i_2
    public boolean l(String str) {
        return ((PersistableBundle) this.target).containsKey(str);
    }
}
