/*
 * Packs many unrelated callback roles into one class: each instance keeps an integer type code and
 * one delegate object in value, and most methods cast value to the class their role expects, so
 * calling a method meant for another role fails with ClassCastException. The typed constructors
 * fix the code for the delegate they receive. The int constructor builds a fresh container
 * instead. Among the methods, only toString, onOverScrollStateChange and openWallpaper branch on
 * type; the rest assume the matching delegate. Connection callbacks change the wrapped
 * CompositeApiClient under its lock, and listener-holder access is synchronized on this instance.
 */
package androidx.lifecycle;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.ConsentWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.CompositeApiClient;
import com.google.android.gms.common.api.internal.ConnectionListener;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.consent_sdk.ConsentModule;
import com.google.android.gms.internal.consent_sdk.WidgetProvider;
import com.google.android.gms.internal.location.ListenerHolderProvider;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.theme.ActivityTheme;
import com.onesignal.BundleCompat;
import com.onesignal.OneSignalPrefs;

import app.icons.AnimationHelper;
import app.icons.AppPrefs;
import app.launcher.layout.LibraryPager;
import app.search.SearchView;
import app.settings.display.LayoutSettingsDialog;
import app.theme.gallery.ThumbnailAdapter;
import app.theme3.ThemeHomeFragment;
import app.theme4.ThemeListFragment;
import app.widget.editor.CountdownEditor;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import dialogs.RenameListener;
import com.bumptech.glide.load.engine.Resource;
import com.google.gson.Gson;
import com.onesignal.LanguageProvider;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import model.image.ImageSource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.onesignal.OSSharedPreferences;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import themeui.ThemeTabsView;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import wallpaper.LoadCallback;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperTabFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DelegatingHolder implements Encoder<Object>, ResourceTranscoder<Bitmap, BitmapDrawable>, ConnectionListener, WidgetProvider, ListenerHolderProvider, ColorPickerClickListener, LoadCallback, IOverScrollStateListener, RenameListener, BundleCompat, LanguageProvider {
    // Selects which of the implemented roles this instance serves
    public final int type;
    /**
     * Delegate for the current role; its runtime class must match type (for example a
     * CompositeApiClient when type is 6) or the casts below throw ClassCastException. Only the
     * constructors and setListenerHolder assign it.
     */
    public Object value;
    
    /**
     * Builds a fresh container for the given code: 2 gives an asynchronous Handler on the main
     * looper, 19 a Bundle, 20 a JSONObject, 5 an ArrayList, and any other code, including codes
     * the typed constructors use, an empty HashMap.
     */
    public DelegatingHolder(int type) {
        this.type = type;
        switch (type) {
            case 2:
            {
                Looper mainLooper = Looper.getMainLooper();
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the asynchronous main-thread Handler is available publicly
                    // through createAsync.
                    this.value = Handler.createAsync(mainLooper);
                }
                else {
                    // Older platforms only expose the async Handler through a hidden constructor
                    try {
                        Constructor<Handler> declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                        // Passing true as the boolean argument asks for an asynchronous Handler;
                        // no Callback is installed.
                        Handler handler = declaredConstructor.newInstance(mainLooper, null, true);
                        this.value = handler;
                    }
                    catch (InvocationTargetException cause) {
                        // Reflection wraps whatever the constructor threw; an unchecked cause is
                        // rethrown as is so callers see the original exception, and a checked
                        // cause is wrapped in a RuntimeException.
                        final Throwable cause2 = cause.getCause();
                        if (cause2 instanceof RuntimeException) {
                            throw (RuntimeException)cause2;
                        }
                        if (cause2 instanceof Error) {
                            throw (Error)cause2;
                        }
                        throw new RuntimeException(cause2);
                    }
                    catch (NoSuchMethodException | IllegalAccessException | InstantiationException ex) {
                        // If the hidden constructor cannot be found or called, a warning is logged
                        // and an ordinary synchronous Handler on the main looper is used, so value
                        // is not left null for code 2.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ex);
                        this.value = new Handler(mainLooper);
                    }
                }
                break;
            }
            case 19:
            {
                this.value = new Bundle();
                break;
            }
            case 20:
            {
                this.value = new JSONObject();
                break;
            }
            case 5: {
                this.value = new ArrayList();
                break;
            }
            default: {
                this.value = new HashMap<String, String>();
                break;
            }
        }
    }

    /**
     * Each typed constructor stores its argument as the delegate and sets the matching type code;
     * the argument is not checked for null.
     */
    public DelegatingHolder(CountdownEditor value) {
        this.type = 18;
        this.value = value;
    }

    public DelegatingHolder(Resources value) {
        this.type = 4;
        this.value = value;
    }

    public DelegatingHolder(ListenerHolder value) {
        this.type = 8;
        this.value = value;
    }

    public DelegatingHolder(CompositeApiClient value) {
        this.type = 6;
        this.value = value;
    }

    public DelegatingHolder(ConsentModule value) {
        this.type = 7;
        this.value = value;
    }

    public DelegatingHolder(ActivityTheme value) {
        this.type = 11;
        this.value = value;
    }

    public DelegatingHolder(OSSharedPreferences value) {
        this.type = 21;
        this.value = value;
    }

    public DelegatingHolder(ArrayPool value) {
        this.type = 3;
        this.value = value;
    }

    public DelegatingHolder(LayoutSettingsDialog value) {
        this.type = 9;
        this.value = value;
    }

    public DelegatingHolder(LibraryPager value) {
        this.type = 16;
        this.value = value;
    }

    public DelegatingHolder(JSONObject value) {
        this.type = 20;
        this.value = value;
    }

    public DelegatingHolder(SearchView value) {
        this.type = 17;
        this.value = value;
    }

    public DelegatingHolder(ThemeTabsView value) {
        this.type = 12;
        this.value = value;
    }

    public DelegatingHolder(ThumbnailAdapter value) {
        this.type = 10;
        this.value = value;
    }

    public DelegatingHolder(WallpaperListFragment value) {
        this.type = 13;
        this.value = value;
    }

    public DelegatingHolder(WallpaperTabFragment value) {
        this.type = 14;
        this.value = value;
    }

    @Override
    public Object createWidget() {
        // Requires type 7; builds a new ConsentWrapper around the module's source on every call,
        // so each call returns a distinct object.
        return new ConsentWrapper(((ConsentModule)this.value).source);
    }

    @Override
    public void onRename(final String s) {
        final CountdownEditor editor = (CountdownEditor)this.value;
        String title;
        // Titles are capped at 23 characters: a 30-character input keeps characters 0 to 22, while
        // a 23-character input is used unchanged. The preview is refreshed after the data changes
        // so it shows the new title.
        if (s.length() > 23) {
            title = s.substring(0, 23);
        }
        else {
            title = s;
        }
        editor.countdownData.content = title;
        editor.refreshPreview();
    }

    @Override
    public void onOverScrollStateChange(final IOverScrollDecor source, final int oldState, final int newState) {
        // Type 16 routes to the LibraryPager delegate; every other type, not only 17, is treated
        // as a SearchView.
        switch (this.type) {
            default: {
                final SearchView searchView = (SearchView)this.value;
                // A transition from state 1 to state 3 focuses the search field and opens the
                // keyboard.
                if (oldState == 1 && newState == 3) {
                    searchView.searchInput.requestFocus();
                    AnimationHelper.showKeyboard(searchView.getContext(), searchView.searchInput);
                }
                else if (oldState == 2 && newState == 3) {
                    if (searchView.searchInput.isFocused()) {
                        searchView.searchInput.clearFocus();
                        AnimationHelper.hideKeyboard(searchView.getContext(), searchView.searchInput);
                    }
                    else {
                        searchView.hide();
                    }
                }
                break;
            }
            case 16: {
                final LibraryPager libraryPager = (LibraryPager)this.value;
                if (oldState == 1 && newState == 3) {
                    // The search bar is shown on the 1 to 3 transition only while the pager's
                    // horizontal translation is under 10 pixels; otherwise the event is ignored.
                    if (libraryPager.getTranslationX() < 10.0f) {
                        libraryPager.searchBar.showSearch();
                    }
                    break;
                }
                break;
            }
        }
    }

    @Override
    public String getOsLanguage() {
        // Does not use value: reads the stored language from the OneSignal preferences and returns
        // "en" when none is stored.
        return OneSignalPrefs.getString(OneSignalPrefs.PREFS_ONESIGNAL, "PREFS_OS_LANGUAGE", "en");
    }

    /**
     * The Bundle methods below require the Bundle made by the int constructor with code 19.
     */
    @Override
    public void putString(final String s, final String s2) {
        ((Bundle)this.value).putString(s, s2);
    }

    @Override
    public boolean containsKey(final String s) {
        return ((Bundle)this.value).containsKey(s);
    }

    /**
     * Unboxing the Long means a null value throws NullPointerException before anything is stored.
     */
    @Override
    public void putLong(final String s, final Long n) {
        ((Bundle)this.value).putLong(s, (long)n);
    }

    @Override
    public Long getLong(final String s) {
        // Bundle.getLong returns 0 for a missing key, so the result is a boxed 0, never null;
        // containsKey is the way to tell absence from a stored 0.
        return ((Bundle)this.value).getLong(s);
    }

    @Override
    public String getString(final String s) {
        return ((Bundle)this.value).getString(s);
    }

    @Override
    public boolean getBoolean(final String s, final boolean b) {
        return ((Bundle)this.value).getBoolean(s, b);
    }

    @Override
    public Integer getInt(final String s) {
        // As with getLong, a missing key yields 0, not null.
        return ((Bundle)this.value).getInt(s);
    }

    @Override
    public Object getBundle() {
        // Returns the live Bundle itself, so changes made through it are seen by later get calls
        // here.
        return (Bundle)this.value;
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // Each CompositeApiClient callback here runs under the client's lock and releases it in
        // finally, so the state updates and the checkConnection call happen as one step for other
        // lock holders.
        final CompositeApiClient lockOwner = (CompositeApiClient)this.value;
        lockOwner.lock.lock();
        try {
            final CompositeApiClient client = (CompositeApiClient)this.value;
            // The first hint is stored by reference; later non-null hints are merged into it with
            // putAll, and a null hint leaves the stored one untouched.
            if (client.connectionHint == null) {
                client.connectionHint = bundle;
            }
            else if (bundle != null) {
                client.connectionHint.putAll(bundle);
            }
            final CompositeApiClient target = (CompositeApiClient)this.value;
            // Success is recorded before checkConnection so the check sees this result.
            target.result = ConnectionResult.RESULT_SUCCESS;
            CompositeApiClient.checkConnection(target);
        }
        finally {
            ((CompositeApiClient)this.value).lock.unlock();
        }
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        final CompositeApiClient client = (CompositeApiClient)this.value;
        client.lock.lock();
        try {
            ((CompositeApiClient)this.value).result = result;
            CompositeApiClient.checkConnection(client);
        }
        finally {
            ((CompositeApiClient)this.value).lock.unlock();
        }
    }

    @Override
    public void onConnectionSuspended(final int cause, final boolean b) {
        final CompositeApiClient lockOwner = (CompositeApiClient)this.value;
        lockOwner.lock.lock();
        try {
            final CompositeApiClient client = (CompositeApiClient)this.value;
            // If a suspension is already recorded, or otherResult is missing or unsuccessful, the
            // suspension goes to listener and both stored results are cleared; the early return
            // still runs the finally block that unlocks.
            if (client.suspended || client.otherResult == null || !client.otherResult.isSuccess()) {
                final CompositeApiClient target = (CompositeApiClient)this.value;
                target.suspended = false;
                target.listener.onConnectionSuspended(cause, b);
                final CompositeApiClient cleared = (CompositeApiClient)this.value;
                cleared.otherResult = null;
                cleared.result = null;
                return;
            }
            final CompositeApiClient target = (CompositeApiClient)this.value;
            // Otherwise otherResult is a success, so the suspension is only recorded and passed to
            // callbacks, keeping both results.
            target.suspended = true;
            target.callbacks.onConnectionSuspended(cause);
        }
        finally {
            ((CompositeApiClient)this.value).lock.unlock();
        }
    }

    @Override
    public Resource<BitmapDrawable> transcode(final Resource<Bitmap> resource, final Options options) {
        // Requires type 4; wraps the bitmap resource with the held Resources so the BitmapDrawable
        // is created lazily when first requested.
        return LazyBitmapDrawableResource.obtain((Resources)this.value, resource);
    }

    @Override
    public String toString() {
        final int type = this.type;
        String s;
        // For type 20 the text shows the wrapped JSON, so an empty object prints as
        // ImmutableJSONObject{jsonObject={}}; any other type uses Object.toString.
        if (type != 20) {
            s = super.toString();
        }
        else {
            final StringBuilder builder = new StringBuilder("ImmutableJSONObject{jsonObject=");
            builder.append(this.value);
            builder.append('}');
            s = builder.toString();
        }
        return s;
    }

    @Override
    public boolean encode(final Object o, final File file, final Options options) {
        // Requires type 3 and an InputStream as data; the stream is read to its end but not closed
        // here.
        final InputStream in = (InputStream)o;
        // Borrows a 65536-byte buffer from the pool; the finally block returns it whether the copy
        // succeeds or fails.
        final byte[] array = ((ArrayPool)this.value).get(65536, byte[].class);
        boolean b = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int read;
            // Copies in chunks of up to 64 KiB until read returns -1; a 150000-byte stream read in
            // full chunks gives writes of 65536, 65536 and 18928 bytes.
            while ((read = in.read(array)) != -1) {
                out.write(array, 0, read);
            }
            out.close();
            // The flag is set only after close succeeds, so a failure while closing also yields
            // false.
            b = true;
        }
        catch (IOException ex) {
            // Level 3 is Log.DEBUG; failures are logged only when that tag is enabled, and the
            // method reports failure by returning false, not by throwing.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ex);
            }
        }
        finally {
            // Closes again for the error path; after success the second close is harmless and any
            // exception from it is ignored.
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException ex) {}
            }
            ((ArrayPool)this.value).put(array);
        }
        return b;
    }

    public void refreshAdItems(final NativeAd nativeAd) {
        final ActivityTheme activityTheme = (ActivityTheme)this.value;
        // Adapters are refreshed only while the activity is neither finishing, destroyed nor
        // changing configuration; otherwise the ad holder's ad is destroyed instead.
        if (!activityTheme.isFinishing() && !activityTheme.isDestroyed() && !activityTheme.isChangingConfigurations()) {
            final ThemeTabsView settingView = activityTheme.settingView;
            final ThemeListFragment themesFragment = settingView.themesFragment;
            if (themesFragment != null) {
                final RecyclerView.Adapter themeAdapter = themesFragment.themeAdapter;
                if (themeAdapter != null) {
                    // Position 0 is refreshed in each adapter present; null fragments or adapters
                    // are skipped.
                    themeAdapter.notifyItemChanged(0);
                }
            }
            final ThemeHomeFragment mineFragment = settingView.mineFragment;
            if (mineFragment != null) {
                final RecyclerView.Adapter themeAdapter2 = mineFragment.customFragment.themeAdapter;
                if (themeAdapter2 != null) {
                    themeAdapter2.notifyItemChanged(0);
                }
                final RecyclerView.Adapter themeAdapter3 = mineFragment.downloadedFragment.themeAdapter;
                if (themeAdapter3 != null) {
                    themeAdapter3.notifyItemChanged(0);
                }
            }
        }
        else {
            activityTheme.nativeAdHolder.destroyAd();
        }
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int colorLabel, final Integer[] array) {
        final LayoutSettingsDialog layoutSettingsDialog = (LayoutSettingsDialog)this.value;
        // Applies the picked color to the button, saves it, then broadcasts a setting-change
        // intent carrying id 6 so receivers of that action can react.
        layoutSettingsDialog.colorButton.setColor(colorLabel);
        AppPrefs.setColorLabel(layoutSettingsDialog.getContext(), colorLabel);
        final Intent intent = new Intent("com.welrovan.themefree.setting_change");
        intent.putExtra("data_id_notification", 6);
        layoutSettingsDialog.getContext().sendBroadcast(intent);
    }

    @Override
    public synchronized ListenerHolder getListenerHolder() {
        return (ListenerHolder)this.value;
    }

    @Override
    public void release() {
    }

    @Override
    public synchronized void setListenerHolder(final ListenerHolder holder) {
        final ListenerHolder current = (ListenerHolder)this.value;
        // A different holder replaces the current one only after the current one is cleared;
        // passing the current holder does nothing. The stored holder must be non-null, or clear
        // throws.
        if (current != holder) {
            current.clear();
            this.value = holder;
        }
    }

    public void openWallpaper(final ImageSource imageSource) {
        final int type = this.type;
        // Type 13 forwards to the list fragment's listener, which must itself be a
        // DelegatingHolder; every other type treats value as a WallpaperTabFragment.
        if (type != 13) {
            final WallpaperTabFragment wallpaperTabFragment = (WallpaperTabFragment)this.value;
            if (imageSource != null) {
                // position rises on every non-null call: from 0, the first two calls (1 and 2) go
                // through the activity's launcher with request 33, and from the third call on the
                // activity is started directly. The counter still rises when liveData is null, and
                // then nothing is launched.
                if (++wallpaperTabFragment.position < 3) {
                    final DelegatingHolder liveData = wallpaperTabFragment.liveData;
                    if (liveData != null) {
                        final String dataPackage = wallpaperTabFragment.dataPackage;
                        // liveData's delegate must be a ThemeTabsView; its activity records the
                        // request code and intent before launching.
                        final ThemeTabsView themeTabsView = (ThemeTabsView)liveData.value;
                        final Intent intent = new Intent(themeTabsView.getContext(), ActivityShowWallpaper.class);
                        intent.putExtra("data_pkg", dataPackage);
                        // The image source travels as a Gson JSON string under action_data, with
                        // the package name under data_pkg.
                        intent.putExtra("action_data", new Gson().toJson(imageSource));
                        final ActivityTheme activity = themeTabsView.activity;
                        activity.pendingRequest = 33;
                        activity.launchIntent = intent;
                        activity.settingLauncher.launch(intent, null);
                    }
                }
                else {
                    final Intent intent2 = new Intent(wallpaperTabFragment.getContext(), ActivityShowWallpaper.class);
                    intent2.putExtra("data_pkg", wallpaperTabFragment.dataPackage);
                    intent2.putExtra("action_data", new Gson().toJson(imageSource));
                    wallpaperTabFragment.startActivity(intent2);
                }
            }
            else {
                // With a null source, a system chooser for JPEG or PNG images opens instead, and
                // requestCode is set to 3 before launching.
                final Intent pickIntent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
                pickIntent.addCategory("android.intent.category.OPENABLE");
                pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[] { "image/jpeg", "image/png" });
                wallpaperTabFragment.requestCode = 3;
                wallpaperTabFragment.cropLauncher.launch(Intent.createChooser(pickIntent, wallpaperTabFragment.getString(com.karumi.dexter.R.string.app_name)), null);
            }
        }
        else {
            final LoadCallback listener = ((WallpaperListFragment)this.value).listener;
            // With no listener the call is dropped.
            if (listener != null) {
                ((DelegatingHolder)listener).openWallpaper(imageSource);
            }
        }
    }
}
