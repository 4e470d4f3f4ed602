/*
 * Packs many small jobs into one Runnable: each constructor stores its two arguments in target and
 * payload and fixes an integer kind, and run() switches on kind to cast them back and do that job.
 * One group of jobs forwards work between Google Play services and ads objects: sign-in results,
 * pending-result transforms, media metadata, future callbacks, and IPC and intent timeouts. The
 * other group is launcher work: loading icon, weather and wallpaper lists, building a custom icon,
 * removing grid or panel items and acting on menu choices. Many launcher jobs signal the end by
 * sending message 1 to a Handler, after writing results into shared lists or view fields. Which
 * argument lands in target and which in payload differs by constructor, so each case in run() must
 * read them with the same mapping its constructor used.
 */
package app.api.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.api.internal.zada;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzajq;
import com.google.android.gms.internal.ads.zzake;
import com.google.android.gms.internal.ads.zzatd;
import com.google.android.gms.internal.ads.zzatz;
import com.google.android.gms.internal.ads.zzayu;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbcm;
import com.google.android.gms.internal.ads.zzbcw;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbyi;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzcjb;
import com.google.android.gms.internal.ads.zzcjc;
import com.google.android.gms.internal.ads.zzfqx;
import com.google.android.gms.internal.ads.zzfxx;
import com.google.android.gms.internal.ads.zzfxy;
import com.google.android.gms.internal.ads.zzgen;
import com.google.android.gms.internal.ads.zzger;
import com.google.android.gms.internal.ads.zzgfu;
import com.google.android.gms.internal.ads.zzgfv;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.signin.internal.zak;
import com.welrovan.themefree.R;

import launcher.item.AppInfo2;
import launcher.item.WidgetInfo;
import dialogs.ConfirmDialog;
import dialogs.RenameDialog;
import events.Payload;
import events.Receiver;
import app.launcher.FolderView;
import gallery.ImageSource;
import app.home.AppCallback;
import app.home.DragMode;
import app.home.HomeScreenLayout.FragmentHolder;
import iconlist.IconListType;
import iconpack.IconEntry;
import ui.iconpicker.IconPickerDialog;
import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.folder.FolderIconView;
import app.folder.WobbleCardView;
import com.google.gson.Gson;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.WidgetPanel;
import menu.ActionMenu;
import messaging.IntentRunner;
import messaging.IntentTask;
import messaging.IpcException;
import messaging.IpcRequest;
import model.ShortcutIcon;
import wallpaper.preview.WallpaperPreviewView;
import stats.ViewCounts;
import app.weather.WeatherForecastListToken;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperListType;
import app.widget5.AppWidgetHostView2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs; set by the constructor used.
    public final int kind;
    /**
     * Second argument for most Google types, but the first argument for the launcher, IPC and
     * intent constructors; its runtime type depends entirely on kind.
     */
    public final Object target;
    /**
     * Holds the other constructor argument, and for kind 14 the owner itself while target holds
     * its field d; run() casts it without checks, so a kind paired with the wrong object fails
     * with ClassCastException.
     */
    public final Object payload;

    /**
     * Kind 0: the response is checked in run() and the outcome goes to the owner's field i, after
     * which field h is disconnected.
     */
    public TaskRunnable(zact owner, zak response) {
        this.kind = 0;
        this.payload = owner;
        this.target = response;
    }

    /**
     * Kind 1: run() applies the transform's onSuccess to this result and reports the outcome as a
     * message.
     */
    public TaskRunnable(zada transform, Result result) {
        this.kind = 1;
        this.payload = transform;
        this.target = result;
    }

    /**
     * Kind 2: run() queues the request into the dispatcher's field d.
     */
    public TaskRunnable(zzajq dispatcher, zzake request) {
        this.kind = 2;
        this.payload = dispatcher;
        this.target = request;
    }

    /**
     * Kind 4: run() passes the value to zzh on the owner's field b; the String overload of this
     * pair gives kind 3.
     */
    public TaskRunnable(zzatz owner, zzatd value) {
        this.kind = 4;
        this.payload = owner;
        this.target = value;
    }

    /**
     * Kind 3 does nothing in run() beyond returning.
     */
    public TaskRunnable(zzatz owner, String text) {
        this.kind = 3;
        this.payload = owner;
        this.target = text;
    }

    /**
     * Kind 5: run() clears the holder's field c and then calls zzi on every entry of the owner's
     * field p.
     */
    public TaskRunnable(t0_2 owner, r0_2 holder) {
        this.kind = 5;
        this.payload = owner;
        this.target = holder;
    }

    /**
     * Kind 6: run() hands the exception to zzi on the owner's field g.
     */
    public TaskRunnable(t0_2 owner, IOException exception) {
        this.kind = 6;
        this.payload = owner;
        this.target = exception;
    }

    /**
     * Kinds 7, 8 and 9 share an owner type; kinds 8 and 9 forward their value or surface to the
     * owner's field b.
     */
    public TaskRunnable(zzbbr owner, Surface surface) {
        this.kind = 9;
        this.payload = owner;
        this.target = surface;
    }

    public TaskRunnable(zzbbr owner, zzatd value) {
        this.kind = 8;
        this.payload = owner;
        this.target = value;
    }

    public TaskRunnable(zzbbr owner, String text) {
        this.kind = 7;
        this.payload = owner;
        this.target = text;
    }

    /**
     * Kind 10: run() builds a zzbcm from the owner's fields and measures it against the view.
     */
    public TaskRunnable(zzbcw owner, View view) {
        this.kind = 10;
        this.payload = owner;
        this.target = view;
    }

    /**
     * Kind 11: run() passes the parcel and the owner's field a to zzm.zza with true as the last
     * argument.
     */
    public TaskRunnable(zzbyi owner, AdOverlayInfoParcel adOverlayInfoParcel) {
        this.kind = 11;
        this.payload = owner;
        this.target = adOverlayInfoParcel;
    }

    /**
     * Kind 12: run() reads track metadata from the player and then calls the owner's listener.
     */
    public TaskRunnable(zzcjb owner, MediaPlayer mediaPlayer) {
        this.kind = 12;
        this.payload = owner;
        this.target = mediaPlayer;
    }

    /**
     * Kind 14 keeps the owner's field d as target, which run() treats as a WebView to destroy.
     */
    public TaskRunnable(zzfqx owner) {
        this.kind = 14;
        this.payload = owner;
        this.target = owner.d;
    }

    /**
     * Kind 29 has no case of its own in run(), so it falls to the default branch, which runs
     * loadIconList with this context and handler.
     */
    public TaskRunnable(Context context, Handler handler) {
        this.kind = 29;
        this.target = context;
        this.payload = handler;
    }

    /**
     * Kind 23: run() appends downloaded weather animation entries to this list, then signals the
     * handler.
     */
    public TaskRunnable(ArrayList arrayList, Handler handler) {
        this.kind = 23;
        this.target = arrayList;
        this.payload = handler;
    }

    /**
     * Case 28 loads the frames of the view's weather animation (its imagePath) and tells the
     * handler when they are in.
     */
    public TaskRunnable(WallpaperPreviewView view, Handler handler) {
        this.kind = 28;
        this.target = view;
        this.payload = handler;
    }

    /**
     * Kind 16: run() delivers the event to the entry's key, which must be a Receiver; the entry's
     * value is not used.
     */
    public TaskRunnable(Map.Entry entry, Payload event) {
        this.kind = 16;
        this.target = entry;
        this.payload = event;
    }

    /**
     * Kind 15: run() waits on the future's outcome and reports it to the callback; toString() also
     * names the callback for this kind.
     */
    public TaskRunnable(Future future, zzgen callback) {
        this.kind = 15;
        this.target = future;
        this.payload = callback;
    }

    /**
     * Kind 25: run() takes the icon out of the grid and repacks the remaining cells.
     */
    public TaskRunnable(LauncherGrid launcherGrid, AppIconView appIconView) {
        this.kind = 25;
        this.target = launcherGrid;
        this.payload = appIconView;
    }

    /**
     * Kind 26: run() removes the card from the panel, relays out and saves.
     */
    public TaskRunnable(WidgetPanel widgetPanel, WobbleCardView wobbleCardView) {
        this.kind = 26;
        this.target = widgetPanel;
        this.payload = wobbleCardView;
    }

    /**
     * Kind 18 is a timeout job: run() logs that the intent took too long and finishes the task.
     */
    public TaskRunnable(IntentTask intentTask, Intent intent) {
        this.kind = 18;
        this.target = intentTask;
        this.payload = intent;
    }

    /**
     * Kind 19: run() has the runner's service handle the task's intent and then finishes the task.
     */
    public TaskRunnable(IntentRunner intentRunner, IntentTask intentTask) {
        this.kind = 19;
        this.payload = intentRunner;
        this.target = intentTask;
    }

    /**
     * Kind 27: run() pushes size options derived from the card onto the host view.
     */
    public TaskRunnable(AppWidgetCardView appWidgetCardView, AppWidgetHostView2 appWidgetHostView2) {
        this.kind = 27;
        this.target = appWidgetCardView;
        this.payload = appWidgetHostView2;
    }

    /**
     * Kind 17 is a timeout job: run() fails the request if the client still holds it as pending.
     */
    public TaskRunnable(com.google.firebase.iid.c_2 ipcClient, IpcRequest ipcRequest) {
        this.kind = 17;
        this.target = ipcClient;
        this.payload = ipcRequest;
    }

    /**
     * Kind 13: run() loads the string as a URL into the WebView.
     */
    public TaskRunnable(WebView webView, String str) {
        this.kind = 13;
        this.target = webView;
        this.payload = str;
    }

    /**
     * Kind 21: run() turns the image file into a rounded icon for the dialog's selected app and
     * then deletes the image file.
     */
    public TaskRunnable(IconPickerDialog iconPickerDialog, String imageFile) {
        this.kind = 21;
        this.target = iconPickerDialog;
        this.payload = imageFile;
    }

    /**
     * Kind 24: run() launches the chosen shortcut or performs the menu entry named by the icon's
     * width field.
     */
    public TaskRunnable(ActionMenu actionMenu, ShortcutIcon shortcutIcon) {
        this.kind = 24;
        this.target = actionMenu;
        this.payload = shortcutIcon;
    }

    /**
     * Kind 20: run() applies or discards the rename depending on which view was clicked.
     */
    public TaskRunnable(RenameDialog renameDialog, View view) {
        this.kind = 20;
        this.target = renameDialog;
        this.payload = view;
    }

    /**
     * Kind 22: run() fetches and parses the wallpaper list at listUrl into the fragment.
     */
    public TaskRunnable(WallpaperListFragment wallpaperListFragment, String listUrl) {
        this.kind = 22;
        this.target = wallpaperListFragment;
        this.payload = listUrl;
    }

    /**
     * Reads the icon.json asset, parses it into IconEntry objects and sends them as msg.obj with
     * what = 1; if the asset can't be read or is empty, or parsing yields null, no message is sent
     * at all.
     */
    private void loadIconList() {
        Context context = (Context) this.target;
        Handler handler = (Handler) this.payload;
        LocationRequest locationRequest = IconHelper.locationRequest;
        String jsonString = "";
        // The read or close failure is swallowed and leaves jsonString empty, which the isEmpty
        // check below turns into a silent no-op.
        try {
            InputStream is = context.getAssets().open("icon.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer);
        } catch (IOException ignored) {
        }
        if (!jsonString.isEmpty()) {
            ArrayList icons = (ArrayList) new Gson().fromJson(jsonString, new IconListType().type);
            if (icons != null) {
                ArrayList result = new ArrayList();
                Iterator it = icons.iterator();
                while (it.hasNext()) {
                    IconEntry iconEntry = (IconEntry) it.next();
                    // requireNonNull throws on a null entry and the catch skips it, so result
                    // holds only the non-null entries, in file order.
                    try {
                        Objects.requireNonNull(iconEntry);
                        result.add(iconEntry);
                    } catch (Exception ignored) {
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void run() {
        // Kind values are not contiguous in declaration order; any kind without a case, such as
        // 29, ends in the default branch.
        switch (this.kind) {
            case 13:
                ((WebView) this.target).loadUrl((String) this.payload);
                return;
            case 11:
                zzt.zzi();
                zzm.zza(((zzbyi) this.payload).a, (AdOverlayInfoParcel) this.target, true);
                return;
            case 12: {
                zzcjb player = (zzcjb) this.payload;
                MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                Map sharedMap = zzcjb.s;
                zzbjb metadataFlag = zzbjj.zzbF;
                // Metadata is gathered only when the zzbF flag reads true, the owner's field c is
                // set and a player was passed; the listener call after this block runs either way.
                if ((Boolean) zzba.zzc().zzb(metadataFlag) && player.c != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                    if (trackInfo != null) {
                        HashMap<String, String> metadata = new HashMap<>();
                        for (MediaPlayer.TrackInfo info : trackInfo) {
                            if (info == null) {
                                continue;
                            }
                            int trackType = info.getTrackType();
                            // Track type 1 is MediaPlayer's video track type and 2 is its audio
                            // track type; other track types and tracks without a format add
                            // nothing.
                            if (trackType == 1) {
                                MediaFormat format = info.getFormat();
                                if (format == null) {
                                    continue;
                                }
                                if (format.containsKey("frame-rate")) {
                                    // The frame rate may be stored as a float or an int; getFloat
                                    // throws ClassCastException for an int entry, so the catch
                                    // reads it again as an integer.
                                    try {
                                        metadata.put("frameRate", String.valueOf(format.getFloat("frame-rate")));
                                    } catch (ClassCastException ex) {
                                        metadata.put("frameRate", String.valueOf(format.getInteger("frame-rate")));
                                    }
                                }
                                if (format.containsKey("bitrate")) {
                                    // The bitrate is assigned to the owner's field r and the same
                                    // value is stored as the string, so both always agree.
                                    metadata.put("bitRate",
                                            String.valueOf(player.r = Integer.valueOf(format.getInteger("bitrate"))));
                                }
                                if (format.containsKey("width") && format.containsKey("height")) {
                                    metadata.put("resolution",
                                            format.getInteger("width") + "x" + format.getInteger("height"));
                                }
                                if (format.containsKey("mime")) {
                                    metadata.put("videoMime", format.getString("mime"));
                                }
                                // The codecs-string key exists only from API 30 on, so older
                                // devices report no codec entries.
                                if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                    metadata.put("videoCodec", format.getString("codecs-string"));
                                }
                            } else if (trackType == 2) {
                                MediaFormat format = info.getFormat();
                                if (format == null) {
                                    continue;
                                }
                                if (format.containsKey("mime")) {
                                    metadata.put("audioMime", format.getString("mime"));
                                }
                                if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                    metadata.put("audioCodec", format.getString("codecs-string"));
                                }
                            }
                        }
                        // An empty map, for example when every track lacks a format, sends no
                        // event.
                        if (!metadata.isEmpty()) {
                            player.c.zzd("onMetadataEvent", metadata);
                        }
                    }
                }
                // Called after the metadata step even when it was skipped by the flag or the null
                // checks.
                zzcjc listener = ((zzcjb) this.payload).p;
                if (listener != null) {
                    listener.zzf();
                }
                return;
            }
            case 0: {
                zact owner = (zact) this.payload;
                zak response = (zak) this.target;
                Api.AbstractClientBuilder clientBuilder = zact.j;
                // Two results are checked in turn: the outer connection result, then the account
                // result inside zab(); failure at either step goes to zae, and only double success
                // reaches zaf.
                ConnectionResult result = response.zaa();
                if (result.isSuccess()) {
                    zav accountResponse = Preconditions.checkNotNull(response.zab());
                    result = accountResponse.zaa();
                    if (result.isSuccess()) {
                        owner.i.zaf(accountResponse.zab(), owner.f);
                    } else {
                        String s = String.valueOf(result);
                        // Log.wtf records the case where sign-in succeeded but the account step
                        // failed, with a new Exception for the stack trace.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(s),
                                new Exception());
                        owner.i.zae(result);
                    }
                } else {
                    owner.i.zae(result);
                }
                // Runs on every path through the checks, so field h is disconnected whether
                // sign-in succeeded or not.
                owner.h.disconnect();
                return;
            }
            case 1: {
                zada transform = (zada) this.payload;
                try {
                    // The flag in n is true only while onSuccess runs; the finally resets it even
                    // if onSuccess throws.
                    BasePendingResult.n.set(Boolean.TRUE);
                    try {
                        PendingResult result = Preconditions.checkNotNull(transform.a)
                                .onSuccess((Result) this.target);
                        // Message code 0 carries the new pending result and code 1 carries the
                        // RuntimeException, so the receiver of h tells success from failure by
                        // what.
                        transform.h.sendMessage(transform.h.obtainMessage(0, result));
                    } catch (RuntimeException ex) {
                        transform.h.sendMessage(transform.h.obtainMessage(1, ex));
                    }
                } finally {
                    BasePendingResult.n.set(Boolean.FALSE);
                    // Done in the finally so the input result goes to zada.e whatever onSuccess
                    // did; the transform is then handed to zap on the client from g, if that is
                    // non-null.
                    zada.e((Result) this.target);
                    GoogleApiClient client = (GoogleApiClient) transform.g.get();
                    if (client != null) {
                        client.zap(transform);
                    }
                }
                return;
            }
            case 14:
                ((WebView) this.target).destroy();
                return;
            case 2:
                zzajq dispatcher = (zzajq) this.payload;
                zzake request = (zzake) this.target;
                try {
                    // put can block and throw InterruptedException; the catch below sets the
                    // interrupt flag again so code higher up can still see the interruption.
                    dispatcher.d.put(request);
                    return;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 3:
                return;
            case 4:
                ((zzatz) this.payload).b.zzh((zzatd) this.target);
                return;
            case 5: {
                r0_2 holder = (r0_2) this.target;
                // Clears field c before the loop so zzi on each entry sees it already reset.
                if (holder.c != null) {
                    holder.c = null;
                }
                int size = ((t0_2) this.payload).p.size();
                // size is read once; entries are visited by index through valueAt, from 0 to size
                // - 1.
                for (int index = 0; index < size; index++) {
                    ((zzayu) ((t0_2) this.payload).p.valueAt(index)).zzi();
                }
                return;
            }
            case 6:
                ((t0_2) this.payload).g.zzi((IOException) this.target);
                return;
            case 7:
                return;
            case 8:
                ((zzbbr) this.payload).b.zzn((zzatd) this.target);
                return;
            case 9:
                ((zzbbr) this.payload).b.zzm((Surface) this.target);
                return;
            case 10: {
                zzbcw owner = (zzbcw) this.payload;
                View view = (View) this.target;
                Objects.requireNonNull(owner);
                try {
                    // The snapshot takes eight owner fields, h through n and q; an exception
                    // anywhere below is logged and reported rather than thrown.
                    zzbcm content = new zzbcm(owner.h, owner.i, owner.j, owner.k, owner.l, owner.m, owner.n, owner.q);
                    Context context = zzt.zzb().zzb();
                    // Skips views already tagged with owner.o: the tag id is looked up by the
                    // resource name held in flag zzT, and a match ends the job with nothing
                    // submitted.
                    if (context != null && !TextUtils.isEmpty(owner.o)) {
                        Resources resources = context.getResources();
                        zzbjb tagFlag = zzbjj.zzT;
                        String tag = (String) view.getTag(resources.getIdentifier((String) zzba.zzc().zzb(tagFlag), "id",
                                context.getPackageName()));
                        if (tag != null && tag.equals(owner.o)) {
                            return;
                        }
                    }
                    ViewCounts counts = owner.a(view, content);
                    content.zzm();
                    // When both counts are zero nothing is submitted. If second is 0, submission
                    // also stops when content.k is 0 or f.zzd(content) is true. Example: first =
                    // 3, second = 0, k = 0 returns early; first = 0, second = 2 reaches zzb.
                    if (counts.first != 0 || counts.second != 0) {
                        if (counts.second == 0 && (content.k == 0 || owner.f.zzd(content))) {
                            return;
                        }
                        owner.f.zzb(content);
                    }
                } catch (Exception ex) {
                    zzcho.zzh("Exception in fetchContentOnUIThread", ex);
                    zzt.zzo().zzu(ex, "ContentFetchTask.fetchContent");
                }
                return;
            }
            case 23:
                ArrayList arrayList = (ArrayList) this.target;
                Handler handler = (Handler) this.payload;
                LocationRequest locationRequest = IconHelper.locationRequest;
                try {
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined without separators, which only matters for JSON whose
                    // strings span lines.
                    BufferedReader reader3 = new BufferedReader(new InputStreamReader(new URL(app.net2.NetUtils.url("https://raw.githubusercontent.com/demo-maintainer/mytheme/master/LinkAnimWeather.txt")).openStream()));
                    while (true) {
                        String line3 = reader3.readLine();
                        if (line3 == null) {
                            break;
                        } else {
                            sb.append(line3);
                        }
                    }
                    reader3.close();
                    if (sb.length() > 0) {
                        ArrayList arrayList2 = (ArrayList) new Gson().fromJson(sb.toString(), new WeatherForecastListToken().getType());
                        // Only a non-empty parse is appended; failures are printed and leave the
                        // list as it was.
                        if (arrayList2 != null && arrayList2.size() > 0) {
                            arrayList.addAll(arrayList2);
                        }
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                // Sent on success and failure alike, so the receiver must check the list's size
                // instead of assuming new entries.
                handler.sendEmptyMessage(1);
                return;
            case 16:
                Map.Entry entry = (Map.Entry) this.target;
                ((Receiver) entry.getKey()).receive((Payload) this.payload);
                return;
            case 17:
                com.google.firebase.iid.c_2 ipcClient = (com.google.firebase.iid.c_2) this.target;
                int requestId = ((IpcRequest) this.payload).id;
                // Holds the client's lock so this check and the removal cannot interleave with
                // another thread reaching the same request through g.
                synchronized (ipcClient) {
                    IpcRequest ipcRequest = ipcClient.g.get(requestId);
                    // A null lookup means the request already left the map, so a late timeout does
                    // nothing. Otherwise the request is removed first, failed with IpcException
                    // code 3, and then c() runs on the client.
                    if (ipcRequest != null) {
                        // Capacity 31 fits the 20-character prefix plus the 11 characters of the
                        // longest int, such as -2147483648.
                        StringBuilder sb2 = new StringBuilder(31);
                        sb2.append("Timing out request: ");
                        sb2.append(requestId);
                        Log.w("MessengerIpcClient", sb2.toString());
                        ipcClient.g.remove(requestId);
                        ipcRequest.fail(new IpcException(3, "Timed out waiting for response"));
                        ipcClient.c();
                    }
                }
                return;
            case 15:
                Throwable failure;
                Future future = (Future) this.target;
                // zzgfv.zza may report a failure straight from a zzgfu future; if it does, the
                // callback gets that failure and zzp is never called.
                if ((future instanceof zzgfu) && (failure = zzgfv.zza((zzgfu) future)) != null) {
                    ((zzgen) this.payload).zza(failure);
                    return;
                }
                Object value;
                try {
                    // ExecutionException is unwrapped to its cause, while RuntimeException and
                    // Error go to zza as they are; zzb is reached only when zzp returns normally.
                    value = zzger.zzp((Future) this.target);
                } catch (ExecutionException e) {
                    ((zzgen) this.payload).zza(e.getCause());
                    return;
                } catch (RuntimeException e2) {
                    ((zzgen) this.payload).zza(e2);
                    return;
                } catch (Error e3) {
                    ((zzgen) this.payload).zza(e3);
                    return;
                }
                ((zzgen) this.payload).zzb(value);
                return;
            case 24: {
                ActionMenu actionMenu = (ActionMenu) this.target;
                ShortcutIcon shortcutIcon = (ShortcutIcon) this.payload;
                Objects.requireNonNull(actionMenu);
                // A menu item that carries a ShortcutInfo is started through LauncherApps, which
                // needs API 25 and a user handle; when either is missing nothing is launched, but
                // the menu is still hidden below.
                if (shortcutIcon.shortcut != null) {
                    AppInfo2 appInfo = (AppInfo2) actionMenu.itemView.getApps();
                    Context context = actionMenu.getContext();
                    String packageName = appInfo.packageName;
                    ShortcutInfo shortcut = shortcutIcon.shortcut;
                    UserHandle user = appInfo.user;
                    if (Build.VERSION.SDK_INT >= 25 && user != null) {
                        ((LauncherApps) context.getSystemService("launcherapps")).startShortcut(packageName, shortcut.getId(), null, null, user);
                    }
                } else {
                    ActionMenu.Listener listener = actionMenu.listener;
                    AppIconView appIconView = actionMenu.itemView;
                    FragmentHolder fragmentHolder = (FragmentHolder) listener;
                    Objects.requireNonNull(fragmentHolder);
                    DragMode ring = DragMode.RING;
                    // The width field holds the string resource id of the chosen entry, and each
                    // branch below compares it with one label.
                    int i3 = shortcutIcon.width;
                    if (i3 == R.string.edit_home_screen) {
                        fragmentHolder.homeScreen.draggedItem = null;
                        // On page 0 only the widget page enters edit mode; on other pages the home
                        // screen's long-press handling runs and an attached folder view is moved
                        // to the same status mode.
                        if (fragmentHolder.homeScreen.currentPage == 0) {
                            fragmentHolder.homeScreen.widgetPage.enterEditMode();
                        } else {
                            fragmentHolder.homeScreen.onLongPress2();
                            // indexOfChild returns -1 when the folder view is not attached, and
                            // then no mode is copied to it.
                            if (fragmentHolder.homeScreen.indexOfChild(fragmentHolder.homeScreen.folderView) != -1) {
                                FolderView folderView = fragmentHolder.homeScreen.folderView;
                                DragMode dragMode = fragmentHolder.homeScreen.statusMode;
                                folderView.touchHelper = dragMode;
                                folderView.titleView.setStatus(dragMode == ring);
                                folderView.folderContent.setMode(dragMode);
                            }
                        }
                    } else if (i3 == R.string.remove_app) {
                        if (appIconView.getApps() instanceof AppInfo2) {
                            fragmentHolder.homeScreen.uninstallApp((AppInfo2) appIconView.getApps());
                        }
                    } else if (i3 == R.string.app_info) {
                        if (appIconView.getApps() instanceof AppInfo2) {
                            Context context2 = fragmentHolder.homeScreen.getContext();
                            String packageName2 = ((AppInfo2) appIconView.getApps()).packageName;
                            Intent i5 = new Intent();
                            i5.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i5.setData(Uri.fromParts("package", packageName2, null));
                            context2.startActivity(i5);
                        }
                    } else if (i3 == R.string.hidden_app) {
                        Context context3 = fragmentHolder.homeScreen.getContext();
                        // The title is the localized remove word, a space and the app label in
                        // quotes, e.g. Remove "Clock"?; AppCallback is given the holder and the
                        // icon view to act on.
                        new ConfirmDialog(context3,
                                fragmentHolder.homeScreen.getContext().getString(R.string.remove) + " \"" + appIconView.getApps().label + "\"?",
                                fragmentHolder.homeScreen.getContext().getString(R.string.content_remove_app),
                                fragmentHolder.homeScreen.getContext().getString(R.string.remove_from_home),
                                new AppCallback(fragmentHolder, appIconView)).show();
                    } else if (i3 == R.string.remove_folder) {
                        fragmentHolder.homeScreen.showRemoveFolderDialog(appIconView);
                    } else if (i3 == R.string.remove_widget) {
                        fragmentHolder.homeScreen.showRemoveWidgetDialog(appIconView.getApps());
                    } else if (i3 == R.string.edit_widget) {
                        if (appIconView instanceof WobbleCardView) {
                            fragmentHolder.homeScreen.openWidgetSettings((WobbleCardView) appIconView, (WidgetInfo) appIconView.getApps());
                        }
                    } else if (i3 == R.string.share_app) {
                        if (appIconView.getApps() instanceof AppInfo2) {
                            Context context4 = fragmentHolder.homeScreen.getContext();
                            String packageName3 = ((AppInfo2) appIconView.getApps()).packageName;
                            Intent i6 = new Intent("android.intent.action.SEND");
                            i6.setType("text/plain");
                            i6.putExtra("android.intent.extra.SUBJECT", context4.getString(com.karumi.dexter.R.string.app_name));
                            // The shared text is a store details link built from the package name,
                            // and the chooser title is the app name string.
                            i6.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + packageName3);
                            context4.startActivity(Intent.createChooser(i6, context4.getString(com.karumi.dexter.R.string.app_name)));
                        }
                    } else if (i3 == R.string.rename) {
                        // Folders are renamed inline: the home screen is put in RING mode, the
                        // folder is opened, its title field takes focus with all text selected,
                        // and the keyboard is shown. Widget cards get a RenameDialog instead.
                        if (appIconView instanceof FolderIconView) {
                            fragmentHolder.homeScreen.statusMode = ring;
                            fragmentHolder.homeScreen.updateStatus();
                            fragmentHolder.homeScreen.draggedItem = appIconView;
                            fragmentHolder.homeScreen.onClick();
                            FolderView folderView = fragmentHolder.homeScreen.folderView;
                            folderView.titleView.getEdtTitle().setSelectAllOnFocus(true);
                            folderView.titleView.getEdtTitle().requestFocus();
                            folderView.titleView.setSelected(true);
                            AnimationHelper.showKeyboard(folderView.getContext(), folderView.titleView.getEdtTitle());
                        } else if (appIconView instanceof WobbleCardView) {
                            new RenameDialog(fragmentHolder.homeScreen.getContext(), appIconView.getApps().label,
                                    new com.applovin.exoplayer2.a.o_2(fragmentHolder, appIconView)).show();
                        }
                        // For rename, the action menu is removed from the root layout directly,
                        // because the check just below returns before hideMenu.
                        if (fragmentHolder.homeScreen.rootLayout.indexOfChild(fragmentHolder.homeScreen.actionMenu) != -1) {
                            fragmentHolder.homeScreen.rootLayout.removeView(fragmentHolder.homeScreen.actionMenu);
                        }
                    }
                    if (shortcutIcon.width == R.string.rename) {
                        return;
                    }
                }
                ((FragmentHolder) actionMenu.listener).hideMenu();
                return;
            }
            case 25:
                LauncherGrid launcherGrid = (LauncherGrid) this.target;
                AppIconView appIconView2 = (AppIconView) this.payload;
                launcherGrid.removeView(appIconView2);
                // When the grid is left with no items, no cells are cleared or refilled.
                if (launcherGrid.items.size() != 0) {
                    if (appIconView2 instanceof FolderIconView) {
                        // Folders clear cells up to their size; widgets clear their own block at
                        // column and row and the cells below. Every other item skips both steps
                        // and only triggers fillFreeSlots.
                        launcherGrid.clearCellsUpTo(appIconView2.getApps().getSize());
                    } else if (appIconView2.getApps() instanceof WidgetInfo) {
                        WidgetInfo widgetInfo = (WidgetInfo) appIconView2.getApps();
                        launcherGrid.clearCells(widgetInfo.column, widgetInfo.row, widgetInfo.getSize());
                        launcherGrid.clearCellsBelow(appIconView2.getApps().getSize());
                    }
                    launcherGrid.fillFreeSlots(appIconView2.getApps());
                    return;
                }
                return;
            case 26:
                WidgetPanel widgetPanel = (WidgetPanel) this.target;
                WobbleCardView wobbleCardView = (WobbleCardView) this.payload;
                widgetPanel.widgetContainer.removeView(wobbleCardView);
                // Saving runs after the relayout, so it sees the panel without the removed card.
                widgetPanel.relayoutItems(true);
                widgetPanel.saveWidgets();
                return;
            case 27:
                AppWidgetCardView appWidgetCardView = (AppWidgetCardView) this.target;
                AppWidgetHostView2 appWidgetHostView2 = (AppWidgetHostView2) this.payload;
                // getIconSizes returns width in [0] and height in [1]; each minimum is a quarter
                // of the maximum, e.g. {400, 200} gives widths 100 to 400 and heights 50 to 200.
                int[] iArr = IconHelper.getIconSizes(appWidgetCardView.getContext(), appWidgetCardView.getApps().getSize());
                Bundle bundle = new Bundle();
                bundle.putInt("appWidgetMinWidth", iArr[0] / 4);
                bundle.putInt("appWidgetMaxWidth", iArr[0]);
                bundle.putInt("appWidgetMinHeight", iArr[1] / 4);
                bundle.putInt("appWidgetMaxHeight", iArr[1]);
                appWidgetHostView2.updateAppWidgetOptions(bundle);
                return;
            case 18:
                IntentTask intentTask = (IntentTask) this.target;
                String action = ((Intent) this.payload).getAction();
                // Capacity is the action's length plus 61, the length of the two fixed pieces of
                // text; a null action counts as the four characters of "null".
                StringBuilder sb3 = new StringBuilder(String.valueOf(action).length() + 61);
                sb3.append("Service took too long to process intent: ");
                sb3.append(action);
                sb3.append(" App may get closed.");
                Log.w("EnhancedIntentService", sb3.toString());
                // The task is finished here without waiting for its handler, so it also completes
                // when processing overruns.
                intentTask.finish();
                return;
            case 19:
                // Level 3 is Log.DEBUG, so the start message appears only when debug logging is on
                // for this tag.
                if (Log.isLoggable("EnhancedIntentService", 3)) {
                    Log.d("EnhancedIntentService", "bg processing of the intent starting now");
                }
                ((IntentRunner) this.payload).service.handleIntent(((IntentTask) this.target).intent);
                ((IntentTask) this.target).finish();
                return;
            case 28:
                WallpaperPreviewView wallpaperPreviewView = (WallpaperPreviewView) this.target;
                Handler handler3 = (Handler) this.payload;
                // Frame duration in milliseconds: 70 for the cloud and thunderstorm animations, 45
                // for every other one.
                int i7 = (wallpaperPreviewView.imagePath.equals("cloud") || wallpaperPreviewView.imagePath.equals("thunderstorm")) ? 70 : 45;
                String animDir = IconHelper.getAnimDir(wallpaperPreviewView.getContext());
                StringBuilder sb4 = new StringBuilder();
                sb4.append(animDir);
                sb4.append("/");
                String str = wallpaperPreviewView.imagePath;
                sb4.append(str);
                String sb5 = sb4.toString();
                File file2 = new File(sb5);
                if (file2.exists()) {
                    String[] list2 = file2.list();
                    // A missing or empty directory leaves frameAnimation unchanged, and the
                    // handler is still told below.
                    if (list2 != null && list2.length != 0) {
                        try {
                            Arrays.sort(list2);
                            for (String file3 : list2) {
                                // Frames are added in sorted file name order.
                                if (file3.contains(".png")) {
                                    Bitmap decodeFile = BitmapFactory.decodeFile(sb5 + "/" + file3);
                                    if (decodeFile != null) {
                                        // The drawable is made lazily and set to loop, so an
                                        // existing one gets new frames appended rather than
                                        // replaced.
                                        if (wallpaperPreviewView.frameAnimation == null) {
                                            wallpaperPreviewView.frameAnimation = new AnimationDrawable();
                                            wallpaperPreviewView.frameAnimation.setOneShot(false);
                                        }
                                        wallpaperPreviewView.frameAnimation.addFrame(new BitmapDrawable(wallpaperPreviewView.getResources(), decodeFile), i7);
                                    }
                                }
                            }
                        } catch (OutOfMemoryError ex) {
                            // Running out of memory midway drops the whole animation, so the view
                            // never keeps a partial frame set.
                            wallpaperPreviewView.frameAnimation = null;
                        }
                    }
                }
                // Sent in every case; the receiver has to check frameAnimation for null to know
                // whether frames were loaded.
                handler3.sendEmptyMessage(1);
                return;
            case 20:
                RenameDialog renameDialog = (RenameDialog) this.target;
                View view2 = (View) this.payload;
                Objects.requireNonNull(renameDialog);
                // Only a click on the view whose id is 123 applies the name; any other view just
                // closes the dialog.
                if (view2.getId() == 123) {
                    // Newlines are removed, but spaces are kept; a name that ends up empty is not
                    // passed to the callback.
                    String trim = renameDialog.inputField.getText().toString().replace("\n", "");
                    if (!trim.isEmpty()) {
                        renameDialog.callback.onRename(trim);
                    }
                }
                renameDialog.cancel();
                return;
            case 21:
                IconPickerDialog iconPickerDialog = (IconPickerDialog) this.target;
                String imageFile = (String) this.payload;
                AppInfo2 appInfo2 = iconPickerDialog.selectedApp;
                String str2 = appInfo2.iconPath;
                // The old custom icon file is deleted and its path cleared before any new image is
                // made, so a failed save below leaves the app without a custom icon path.
                if (str2 != null && !str2.isEmpty()) {
                    new File(iconPickerDialog.selectedApp.iconPath).delete();
                    iconPickerDialog.selectedApp.iconPath = null;
                }
                iconPickerDialog.selectedApp.iconType = 0;
                // The millisecond timestamp gives each saved icon its own file name.
                String str3 = IconHelper.getIconDir(iconPickerDialog.getContext()) + "/icon" + System.currentTimeMillis() + ".png";
                Context context5 = iconPickerDialog.getContext();
                int i8 = context5.getResources().getDisplayMetrics().widthPixels;
                // The icon side is 30% of the screen width: 1080 pixels gives 1080 * 15 / 50 =
                // 324.
                int i9 = (i8 * 15) / 50;
                Bitmap createBitmap = Bitmap.createBitmap(i9, i9, Bitmap.Config.ARGB_8888);
                Canvas canvas32 = new Canvas(createBitmap);
                Bitmap decodeFile2 = BitmapFactory.decodeFile(imageFile);
                // An image that can't be decoded is replaced by the icon_null drawable, so there
                // is always something to draw.
                if (decodeFile2 == null) {
                    decodeFile2 = BitmapFactory.decodeResource(context5.getResources(), com.welrovan.themefree.R.drawable.icon_null);
                }
                canvas32.drawBitmap(decodeFile2, (Rect) null, new Rect(0, 0, i9, i9), (Paint) null);
                Bitmap createBitmap2 = Bitmap.createBitmap(i9, i9, Bitmap.Config.ARGB_8888);
                Canvas canvas4 = new Canvas(createBitmap2);
                Paint paint = new Paint(1);
                RectF rectF = new RectF(0.0f, 0.0f, i9, i9);
                // The corner radius is 42/180 of the side: 324 gives 75.6 pixels.
                float f = (i9 * 42.0f) / 180.0f;
                canvas4.drawRoundRect(rectF, f, f, paint);
                // DST_IN keeps the icon's pixels only where the rounded-rectangle mask is opaque,
                // which cuts the corners to transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas32.drawBitmap(createBitmap2, 0.0f, 0.0f, paint);
                // iconPath is set only if the PNG was written; the source image is deleted either
                // way.
                if (IconHelper.saveBitmapPng(str3, createBitmap)) {
                    iconPickerDialog.selectedApp.iconPath = str3;
                }
                new File(imageFile).delete();
                iconPickerDialog.handler.sendEmptyMessage(1);
                return;
            case 22:
                WallpaperListFragment wallpaperListFragment = (WallpaperListFragment) this.target;
                String listUrl = (String) this.payload;
                Objects.requireNonNull(wallpaperListFragment);
                StringBuilder sb6 = new StringBuilder();
                try {
                    // If the fetch fails, loading is set to true; any text read before the failure
                    // is still parsed below.
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(new URL(app.net2.NetUtils.url(listUrl)).openStream()));
                    while (true) {
                        String line2 = reader2.readLine();
                        if (line2 == null) {
                            break;
                        } else {
                            sb6.append(line2);
                        }
                    }
                    reader2.close();
                } catch (Exception ex) {
                    wallpaperListFragment.loading = true;
                }
                if (sb6.length() > 0) {
                    ArrayList arrayList7 = (ArrayList) new Gson().fromJson(sb6.toString(), new WallpaperListType(wallpaperListFragment).type);
                    if (arrayList7 != null && arrayList7.size() > 0) {
                        wallpaperListFragment.argState++;
                        // argState counts the pages parsed. A page of exactly 41 entries sets
                        // loading to false and any other size sets it true, e.g. 41 gives false
                        // and 12 gives true.
                        wallpaperListFragment.loading = arrayList7.size() != 41;
                        Iterator it5 = arrayList7.iterator();
                        while (it5.hasNext()) {
                            ImageSource imageSource = (ImageSource) it5.next();
                            String str4 = imageSource.fileName;
                            // Entries missing either a file name or a thumbnail name are skipped;
                            // the rest become a thumbnail URL and a full URL under one fixed base
                            // address.
                            if (str4 != null && !str4.isEmpty() && imageSource.thumbName != null && !imageSource.thumbName.isEmpty()) {
                                String baseUrl = app.net2.NetUtils.url("https://raw.githubusercontent.com/demo-author/mytheme/master/wallpaper/");
                                wallpaperListFragment.wallpapers.add(new model.image.ImageSource(baseUrl + imageSource.thumbName, baseUrl + imageSource.fileName));
                            }
                        }
                    }
                }
                // Sent even when nothing was fetched or parsed, so the receiver must compare list
                // sizes itself.
                wallpaperListFragment.handler.sendEmptyMessage(1);
                return;
            default:
                // Reached by kind 29 and by any other kind with no case above.
                loadIconList();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // For kind 15 the text also names the zzgen callback; every other kind uses Object's
            // default.
            case 15:
                zzfxx helper = zzfxy.zza(this);
                helper.zza((zzgen) this.payload);
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
