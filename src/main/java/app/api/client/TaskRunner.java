/*
 * One Runnable type that carries many small, unrelated jobs. Each constructor records a fixed kind
 * code and the object the job acts on. run() switches on that code, casts target back to the
 * matching type and performs that single action. The jobs range from launcher UI work (hiding
 * views, blurring a screen snapshot, saving a wallpaper, changing an app's category) to client,
 * binder and IPC housekeeping. Both fields are final, so an instance performs the same job every
 * time it is run.
 */
package app.api.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.internal.a_2;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzapc;
import com.google.android.gms.internal.ads.zzapo;
import com.google.android.gms.internal.ads.zzaqj;
import com.google.android.gms.internal.ads.zzaqr;
import com.google.android.gms.internal.ads.zzarw;
import com.google.android.gms.internal.ads.zzatz;
import com.google.android.gms.internal.ads.zzbee;
import com.google.android.gms.internal.ads.zzbry;
import com.google.android.gms.internal.ads.zzcjl;
import com.google.android.gms.internal.ads.zzcls;
import com.google.android.gms.internal.ads.zzdha;
import com.google.android.gms.internal.ads.zzdhc;
import com.google.android.gms.internal.ads.zzdhd;
import com.google.android.gms.internal.ads.zzfrk;
import com.google.android.gms.internal.ads.zzwt;
import com.google.android.gms.internal.appset.zzl;
import com.google.firebase.iid.c_2;
import com.welrovan.themefree.theme.ActivityShowWallpaper;

import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.FragmentHolder;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.icons.ImageSaver;
import app.launcher.layout.BlurSwipePage;
import app.theme.BottomSheetDialog;
import app.ui.adapter.AppGridAdapter;
import app.ui.toggle.BlurImageView;
import app.ui.toggle.SearchBarView;
import app.ui.toggle.SwipeDismisser;
import chooser.ChooserPresenter;
import chooser.ChooserView;
import dialogs.ItemChooser;
import ipc.IpcRequest;
import ipc.MessengerPair;
import menu.ActionMenu;
import launcher.item.AppInfo2;
import ui.iconpicker.IconPickerDialog;
import wallpaper.WallpaperTabFragment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class TaskRunner implements Runnable {
    /**
     * Chooses the case in run(). Each constructor sets its own value, so the kind also fixes the
     * runtime type of target.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(t0_2 request) {
        this.kind = 7;
        this.target = request;
    }

    public TaskRunner(zzcjl surface) {
        this.kind = 10;
        this.target = surface;
    }

    public TaskRunner(zzatz control) {
        this.kind = 6;
        this.target = control;
    }

    public TaskRunner(View view) {
        this.kind = 26;
        this.target = view;
    }

    /**
     * The holder is kept through a WeakReference so that this queued job does not keep it alive.
     * The second argument only selects this overload and is not stored.
     */
    public TaskRunner(zzdhc holder, zzdha ignored) {
        this.kind = 13;
        this.target = new WeakReference(holder);
    }

    public TaskRunner(ItemChooser chooser) {
        this.kind = 21;
        this.target = chooser;
    }

    public TaskRunner(BottomSheetDialog view) {
        this.kind = 22;
        this.target = view;
    }

    public TaskRunner(a_2 manager) {
        this.kind = 1;
        this.target = manager;
    }

    public TaskRunner(zabq client) {
        this.kind = 0;
        this.target = client;
    }

    public TaskRunner(zzapc handler) {
        this.kind = 2;
        this.target = handler;
    }

    public TaskRunner(zzaqj bridge) {
        this.kind = 3;
        this.target = bridge;
    }

    public TaskRunner(zzaqr uiHandler) {
        this.kind = 4;
        this.target = uiHandler;
    }

    public TaskRunner(zzarw task) {
        this.kind = 5;
        this.target = task;
    }

    public TaskRunner(zzbee controller) {
        this.kind = 8;
        this.target = controller;
    }

    public TaskRunner(zzbry scanner) {
        this.kind = 9;
        this.target = scanner;
    }

    public TaskRunner(zzcls ad) {
        this.kind = 11;
        this.target = ad;
    }

    public TaskRunner(l1_2 session) {
        this.kind = 12;
        this.target = session;
    }

    public TaskRunner(zzfrk adapter) {
        this.kind = 14;
        this.target = adapter;
    }

    public TaskRunner(zzwt screen) {
        this.kind = 15;
        this.target = screen;
    }

    public TaskRunner(zzl cache) {
        this.kind = 16;
        this.target = cache;
    }

    public TaskRunner(c_2 client) {
        this.kind = 17;
        this.target = client;
    }

    public TaskRunner(ActivityShowWallpaper activity) {
        this.kind = 24;
        this.target = activity;
    }

    public TaskRunner(HomeScreenLayout home) {
        this.kind = 27;
        this.target = home;
    }

    public TaskRunner(IconPickerDialog dialog) {
        this.kind = 23;
        this.target = dialog;
    }

    public TaskRunner(ActionMenu menu) {
        this.kind = 28;
        this.target = menu;
    }

    public TaskRunner(BlurSwipePage page) {
        this.kind = 29;
        this.target = page;
    }

    public TaskRunner(BlurImageView blur) {
        this.kind = 18;
        this.target = blur;
    }

    public TaskRunner(SwipeDismisser dismiss) {
        this.kind = 19;
        this.target = dismiss;
    }

    public TaskRunner(SearchBarView sbv) {
        this.kind = 20;
        this.target = sbv;
    }

    public TaskRunner(WallpaperTabFragment fragment) {
        this.kind = 25;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            case 21: {
                ItemChooser dialog = (ItemChooser) this.target;
                ItemChooser.ChooserListener listener = dialog.listener;
                int choice = dialog.selected;
                ChooserPresenter presenter = (ChooserPresenter) listener;
                ChooserView chooserView = presenter.chooserView;
                AppInfo2 app = presenter.app;
                // Only a changed choice updates the app's category, rebinds its row and broadcasts
                // a settings-change intent carrying the package, the class name and the new value.
                // The dialog is cancelled in either case.
                if (choice != app.category) {
                    app.category = choice;
                    AppGridAdapter adapter = chooserView.adapter;
                    // The row index comes from indexOf on the adapter's list, so only that one
                    // item is rebound.
                    int index = adapter.apps.indexOf(app);
                    adapter.notifyItemChanged(index);
                    String pkg = app.packageName;
                    String activity = app.className;
                    Intent intent = new Intent("com.welrovan.themefree.setting_change");
                    intent.putExtra("data_id_notification", 3);
                    intent.putExtra("data_pkg", pkg);
                    intent.putExtra("data_class_name", activity);
                    intent.putExtra("data_show_app", choice);
                    chooserView.getContext().sendBroadcast(intent);
                }
                dialog.cancel();
                return;
            }
            case 22: {
                BottomSheetDialog view = (BottomSheetDialog) this.target;
                // The sheet is removed only while it is still a child of its container, so a
                // second run does nothing.
                if (view.container.indexOfChild(view) != -1) {
                    view.container.removeView(view);
                    return;
                }
                return;
            }
            case 23: {
                IconPickerDialog dialog = (IconPickerDialog) this.target;
                String path = dialog.selectedApp.iconPath;
                // A stored custom icon file is deleted and its path cleared. iconType is then
                // reset to 0 on every run, and message 1 tells the dialog's handler to refresh.
                if (path != null && !path.isEmpty()) {
                    new File(dialog.selectedApp.iconPath).delete();
                    dialog.selectedApp.iconPath = null;
                }
                dialog.selectedApp.iconType = 0;
                dialog.handler.sendEmptyMessage(1);
                return;
            }

            case 24: {
                ActivityShowWallpaper activity = (ActivityShowWallpaper) this.target;
                activity.applyWallpaper(false);
                return;
            }
            case 25: {
                WallpaperTabFragment fragment = (WallpaperTabFragment) this.target;
                // With no context, for example a detached fragment, nothing is saved and message 1
                // is sent.
                if (fragment.getContext() != null) {
                    try {
                        // The current file is decoded and saved as a JPEG named with the current
                        // time. The bitmap is then recycled, the old file is deleted in the
                        // background and imageUrl is pointed at the saved result before message 2
                        // is sent. Any exception skips the rest and falls through to message 1,
                        // including the one that follows a null bitmap from an unreadable file.
                        Bitmap bitmap = BitmapFactory.decodeFile(fragment.imageUrl);
                        String saved = ImageSaver.saveImage(fragment.getContext(), bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "launcher_" + System.currentTimeMillis());
                        bitmap.recycle();
                        IconHelper.deleteFileInBackground(fragment.imageUrl);
                        fragment.imageUrl = saved;
                        fragment.handler.sendEmptyMessage(2);
                        return;
                    } catch (Exception ignored) {

                    }
                }
                fragment.handler.sendEmptyMessage(1);
                return;
            }
            case 1: {
                a_2 manager = (a_2) this.target;
                // a_2.f runs while manager.o is held. The unlock sits in finally so that an
                // exception cannot leave the lock held.
                manager.o.lock();
                try {
                    a_2.f(manager);
                } finally {
                    manager.o.unlock();
                }
                return;
            }
            case 11: {
                zzcls ad = (zzcls) this.target;
                zzt.zzy().zzc(ad);
                return;
            }
            case 28: {
                ActionMenu menu = (ActionMenu) this.target;
                HomeScreenLayout home = (HomeScreenLayout) ((FragmentHolder) menu.listener).homeScreen;
                // The action menu is detached from the root layout only if it is currently
                // attached.
                if (home.rootLayout.indexOfChild(home.actionMenu) != -1) {
                    HomeScreenLayout home2 = (HomeScreenLayout) ((FragmentHolder) menu.listener).homeScreen;
                    home2.rootLayout.removeView(home2.actionMenu);
                }
                HomeScreenLayout home3 = (HomeScreenLayout) ((FragmentHolder) menu.listener).homeScreen;
                // Away from page 0 the blur view is hidden. If the menu item's getApps() value is
                // an AppInfo2, launchState is set to 1 and that app is then launched.
                if (home3.currentPage != 0) {
                    home3.blurView.setVisibility(View.GONE);
                    Object tag = menu.item.getApps();
                    if (tag instanceof AppInfo2) {
                        HomeScreenLayout home4 = (HomeScreenLayout) ((FragmentHolder) menu.listener).homeScreen;
                        home4.launchState = 1;
                        home4.launchApp((AppInfo2) tag);
                    }
                }
                // draggedItem is cleared on every path through this case.
                FragmentHolder result = (FragmentHolder) menu.listener;
                ((HomeScreenLayout) result.homeScreen).draggedItem = null;
                return;
            }
            case 27: {
                HomeScreenLayout home = (HomeScreenLayout) this.target;
                // GONE hides the widget page and also removes it from layout, unlike INVISIBLE.
                home.widgetPage.setVisibility(View.GONE);
                return;
            }
            case 7: {
                t0_2 request = (t0_2) this.target;
                // Nothing is handed to request.q once request.H is set.
                if (!request.H) {
                    request.q.zze(request);
                }
                return;
            }
            case 8: {
                zzbee controller = (zzbee) this.target;
                zzbee.a(controller);
                return;
            }
            case 14: {
                zzfrk adapter = (zzfrk) this.target;
                adapter.f.zzb();
                return;
            }
            case 29: {
                BlurSwipePage page = (BlurSwipePage) this.target;
                // blurView is hidden only if it is VISIBLE; a view that is INVISIBLE or GONE is
                // left as it is.
                if (page.blurView.getVisibility() == View.VISIBLE) {
                    page.blurView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 18: {
                BlurImageView blur = (BlurImageView) this.target;
                // With no origin view, or one of zero width, there is nothing to capture, so
                // message 2 is sent instead of a blurred image.
                if (blur.origin == null || blur.origin.getWidth() == 0) {
                    blur.handler.sendEmptyMessage(2);
                } else {
                    int sc = 0;
                    try {
                        // The canvas state is saved so that the scale below is undone in finally.
                        // The scale maps the full screen onto the smaller blur bitmap: a
                        // 270-pixel-wide bitmap over a 1080-pixel screen gives 0.25.
                        sc = blur.blurCanvas.save();
                        blur.blurCanvas.scale((float) blur.blurBitmap.getWidth() / blur.screenSize[0], (float) blur.blurBitmap.getHeight() / blur.screenSize[1]);
                        // When getWallpaperNull() is true, a solid gray fill is drawn first so the
                        // view is not drawn over a blank bitmap.
                        if (blur.origin.getWallpaperNull()) {
                            blur.blurCanvas.drawColor(Color.parseColor("#939393"));
                        }
                        blur.origin.draw(blur.blurCanvas);
                    } catch (Exception ignored) {

                    } finally {
                        blur.blurCanvas.restoreToCount(sc);
                        // After the restore, a translucent dark overlay is drawn over the whole
                        // bitmap, even if drawing the view threw.
                        blur.blurCanvas.drawColor(Color.parseColor("#36000000"));
                    }
                    // The bitmap is blurred by IconHelper.blurBitmap with arguments 1.0f and 10,
                    // and message 1 reports that the result is in sourceBitmap.
                    blur.sourceBitmap = IconHelper.blurBitmap(blur.blurBitmap, 1.0f, 10);
                    blur.handler.sendEmptyMessage(1);
                }
                return;
            }
            case 19: {
                SwipeDismisser dismiss = (SwipeDismisser) this.target;
                // The listener is optional; when it is null this job does nothing.
                if (dismiss.listener != null) {
                    dismiss.listener.onDismiss();
                }
                return;
            }
            case 12: {
                l1_2 session = (l1_2) this.target;
                l1_2.a(session);
                return;
            }
            case 9: {
                zzbry scanner = (zzbry) this.target;
                // Binder.flushPendingCommands pushes this thread's queued binder commands to the
                // driver now, so the disconnect is not held back.
                if (scanner.a != null) {
                    scanner.a.disconnect();
                    Binder.flushPendingCommands();
                }
                return;
            }
            case 5: {
                zzarw task = (zzarw) this.target;
                try {
                    zzaqj bridge = task.a;
                    // task.a derives both the class name and the method name from bridge.zzu() and
                    // the stored fields b and c. The class is loaded through bridge.zzi(), and the
                    // method is looked up with the parameter types in task.e. task.d is set only
                    // when the lookup succeeds.
                    String classPath = task.a(bridge.zzu(), task.b);
                    Class<?> klass = bridge.zzi().loadClass(classPath);
                    if (klass != null) {
                        String methodName = task.a(task.a.zzu(), task.c);
                        Method method = klass.getMethod(methodName, task.e);
                        task.d = method;
                    }
                } catch (zzapo ignored) {

                } catch (UnsupportedEncodingException ignored) {

                } catch (ClassNotFoundException ignored) {

                } catch (NoSuchMethodException ignored) {

                } catch (NullPointerException ignored) {

                } finally {
                    // The countdown sits in finally so that a thread waiting on task.f is released
                    // whether or not the lookup worked.
                    task.f.countDown();
                }
                return;
            }
            case 20: {
                SearchBarView sbv = (SearchBarView) this.target;
                int[] location = new int[2];
                sbv.getLocationInWindow(location);
                // The split point is a quarter of the display width. On a 1080-pixel-wide display
                // the cut is 270, so a bar whose left edge in the window is below x=270 opens the
                // keyboard, and any other position hides the search.
                int screenLeft = sbv.getResources().getDisplayMetrics().widthPixels / 4;
                if (location[0] < screenLeft) {
                    AnimationHelper.showKeyboard(sbv.getContext(), sbv.searchInput);
                } else {
                    sbv.hideSearch(false);
                }
                return;
            }
            case 2: {
                zzapc handler = (zzapc) this.target;
                synchronized (handler.o) {
                    // The p flag is read and written only under handler.o, and it stops runs from
                    // overlapping: a run that finds it set returns at once without doing anything.
                    if (handler.p) {
                        return;
                    }
                    handler.p = true;
                }
                try {
                    zzapc.a(handler);
                } catch (Exception e) {
                    // Exceptions are passed to handler.h.zzc rather than escaping, so the flag
                    // below is still cleared afterwards.
                    handler.h.zzc(2023, -1L, e);
                }
                synchronized (handler.o) {
                    handler.p = false;
                }
                return;
            }
            case 4: {
                zzaqr uiHandler = (zzaqr) this.target;
                uiHandler.d();
                return;
            }
            case 3: {
                zzaqj bridge = (zzaqj) this.target;
                try {
                    // An AdvertisingIdClient is created and started only when none exists yet and
                    // bridge.h is set.
                    if (bridge.e == null && bridge.h) {
                        AdvertisingIdClient client = new AdvertisingIdClient(bridge.zza);
                        client.start();
                        bridge.e = client;
                    }
                } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
                    // After any of these failures e is null, so a later run with h still set will
                    // try again.
                    bridge.e = null;
                }
                return;
            }
            case 0: {
                zabq client = (zabq) this.target;
                client.f();
                return;
            }
            case 13: {
                // If the holder has already been collected, the job does nothing. Otherwise the
                // lambda given to zzo calls zza() on the zzdhd it receives.
                zzdhc holder = (zzdhc) ((WeakReference) this.target).get();
                if (holder != null) {
                    holder.zzo(listener -> ((zzdhd) listener).zza());
                }
                return;
            }
            case 10: {
                zzcjl surface = (zzcjl) this.target;
                // The event name is passed with an empty argument array.
                surface.b("surfaceDestroyed", new String[0]);
                return;
            }
            case 6: {
                return;
            }
            case 17: {
                // Drain the pending queue, sending each request outside the lock
                while (true) {
                    IpcRequest request;
                    synchronized (((c_2) this.target)) {
                        // Sending stops once c is no longer 2. An empty queue calls c() instead
                        // and ends the loop.
                        if (((c_2) this.target).c != 2) {
                            return;
                        }
                        if (((c_2) this.target).f.isEmpty()) {
                            ((c_2) this.target).c();
                            return;
                        }
                        // Before sending, each polled request is stored in g under its requestId,
                        // and a TaskRunnable for it is scheduled 30 seconds later on h.b.
                        request = ((c_2) this.target).f.poll();
                        ((c_2) this.target).g.put(request.requestId, request);
                        ((c_2) this.target).h.b.schedule(new TaskRunnable((c_2) this.target, request), 30L, TimeUnit.SECONDS);
                    }
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String valueOf = String.valueOf(request);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                        sb.append("Sending ");
                        sb.append(valueOf);
                        Log.d("MessengerIpcClient", sb.toString());
                    }
                    Context context = ((c_2) this.target).h.a;
                    Messenger replyTo = ((c_2) this.target).d;
                    // The message carries the request's what, its requestId in arg1 and this
                    // client's own Messenger as replyTo. Its data bundle holds the one-way flag,
                    // this app's package name and the request data.
                    Message msg = Message.obtain();
                    msg.what = request.what;
                    msg.arg1 = request.requestId;
                    msg.replyTo = replyTo;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", request.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", request.data);
                    msg.setData(bundle);
                    // A RemoteException is reported through a(2, message), and the loop then goes
                    // back to recheck the state under the lock.
                    try {
                        MessengerPair pair = ((c_2) this.target).e;
                        // The direct messenger is used first, and the binder wrapper's messenger
                        // is the fallback. With neither present, the IllegalStateException is not
                        // caught here and leaves run().
                        if (pair.messenger != null) {
                            pair.messenger.send(msg);
                        } else if (pair.binderMessenger != null) {
                            pair.binderMessenger.c.send(msg);
                        } else {
                            throw new IllegalStateException("Both messengers are null");
                        }
                    } catch (RemoteException e) {
                        ((c_2) this.target).a(2, e.getMessage());
                    }
                }
            }
            case 16: {
                zzl cache = (zzl) this.target;
                long diff = cache.zza();
                // A value of -1 from zza() skips the check. Otherwise zze runs on cache.a once the
                // current clock time in milliseconds is past that value.
                if (diff != -1 && DefaultClock.getInstance().currentTimeMillis() > diff) {
                    zzl.zze(cache.a);
                }
                return;
            }
            case 26: {
                View view = (View) this.target;
                view.setVisibility(View.GONE);
                return;
            }
            case 15: {
                zzwt screen = (zzwt) this.target;
                screen.zzK();
                return;
            }
            // Any kind without its own case does nothing.
            default:
                return;
        }
    }
}
