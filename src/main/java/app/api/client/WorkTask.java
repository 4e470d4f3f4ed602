/*
 * Runnable that chooses one of four jobs by a kind code set in its constructor, each using an
 * extra int argument. The jobs are: passing the argument to client.g, a delayed and retried
 * package-info fetch for a zzaqj bridge, applying a chosen icon in the icon picker, and drawing a
 * blurred resource thumbnail into a preview view. The icon job sits after the switch and is
 * reached through case 2's break. Kind 3, or any other value without a case, falls to the preview
 * branch.
 */
package app.api.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.internal.ads.zzanf;
import com.google.android.gms.internal.ads.zzaqj;
import com.google.android.gms.internal.ads.zzfsh;

import app.icons.IconHelper;
import app.preview.PreviewImageView;
import ui.iconpicker.IconPickerDialog;

import java.io.File;
import java.util.concurrent.Future;

public final class WorkTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    public WorkTask(zzaqj bridge, int phase) {
        this.kind = 1;
        this.target = bridge;
        this.argument = phase;
    }

    public WorkTask(zabq client, int state) {
        this.kind = 0;
        this.target = client;
        this.argument = state;
    }

    public WorkTask(IconPickerDialog dialog, int resourceId) {
        this.kind = 2;
        this.target = dialog;
        this.argument = resourceId;
    }

    public WorkTask(PreviewImageView imageView, int resId) {
        this.kind = 3;
        this.target = imageView;
        this.argument = resId;
    }

    @Override
    public final void run() {
        zzanf info;
        switch (this.kind) {
            case 0:
                zabq client = (zabq) this.target;
                client.g(this.argument);
                return;
            case 1:
                zzaqj bridge = (zzaqj) this.target;
                int phase = this.argument;
                // The argument serves as both attempt number and delay: attempt n sleeps n seconds
                // first. An interrupt only ends the wait early.
                if (phase > 0) {
                    try {
                        Thread.sleep(phase * 1000);
                    } catch (InterruptedException ignored) {

                    }
                }
                try {
                    // Any failure while reading the package info or building info leaves info
                    // null, which triggers a retry below like any failed check.
                    PackageInfo pkg = bridge.zza.getPackageManager().getPackageInfo(bridge.zza.getPackageName(), 0);
                    Context context = bridge.zza;
                    info = zzfsh.zza(context, context.getPackageName(), Integer.toString(pkg.versionCode));
                } catch (Throwable ignored) {

                    info = null;
                }
                ((zzaqj) this.target).i = info;
                // A retry is submitted only when the attempt number is below 4, info is missing or
                // fails any listed check, and msgBridge.zzc is set. Starting from 0 this allows at
                // most five attempts, the last one after a 4-second sleep.
                if (this.argument < 4) {
                    if (info == null || !info.zzaj() || info.zzh().equals("0000000000000000000000000000000000000000000000000000000000000000") || !info.zzak() || !info.zzf().zze() || info.zzf().zza() == -2) {
                        zzaqj msgBridge = (zzaqj) this.target;
                        int nextPhase = this.argument + 1;
                        if (msgBridge.zzc) {
                            Future next = msgBridge.a.submit(new WorkTask((zzaqj) msgBridge, nextPhase));
                            if (nextPhase == 0) {
                                msgBridge.j = next;
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                break;
            default:
                PreviewImageView imageView = (PreviewImageView) this.target;
                int bitmapId = this.argument;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of the width and height, so the blur works
                // on one sixteenth of the pixels.
                options.inSampleSize = 4;
                options.inDither = false;
                options.inPurgeable = true;
                imageView.drawThumbnail(IconHelper.blurBitmap(BitmapFactory.decodeResource(imageView.getResources(), bitmapId, options), 0.3f, 25));
                return;
        }
        IconPickerDialog dialog = (IconPickerDialog) this.target;
        int resId = this.argument;
        String path = dialog.selectedApp.iconPath;
        // Any previous custom icon file is deleted and its path cleared first, whatever resId is.
        if (path != null && !path.isEmpty()) {
            new File(dialog.selectedApp.iconPath).delete();
            dialog.selectedApp.iconPath = null;
        }
        // resId values 1 and 2 are stored directly as iconType. Any other value is treated as a
        // drawable resource, rendered into a PNG file, and iconType is set to 0.
        if (resId == 2 || resId == 1) {
            dialog.selectedApp.iconType = resId;
        } else {
            dialog.selectedApp.iconType = 0;
            // The file name includes the current time in milliseconds, so saves made in different
            // milliseconds get different names in the icon directory.
            String filePath = IconHelper.getIconDir(dialog.getContext()) + "/icon" + System.currentTimeMillis() + ".png";
            Context ctx = dialog.getContext();
            // The icon side is 30% of the screen width: a 1080-pixel width gives 324.
            int size = (ctx.getResources().getDisplayMetrics().widthPixels * 15) / 50;
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(BitmapFactory.decodeResource(ctx.getResources(), resId), null, new Rect(0, 0, size, size), null);
            Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            // Paint flag 1 is ANTI_ALIAS_FLAG, which smooths the curved corners of the mask.
            Paint p = new Paint(1);
            RectF rectF = new RectF(0.0f, 0.0f, size, size);
            // The corner radius is 42/180 of the side, which is 75.6 for a 324-pixel icon.
            float radius = (size * 42.0f) / 180.0f;
            maskCanvas.drawRoundRect(rectF, radius, radius, p);
            // DST_IN keeps icon pixels only where the rounded-rectangle mask is opaque, which cuts
            // off the corners.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0.0f, 0.0f, p);
            // The path is recorded only if the save succeeds; otherwise iconPath stays null while
            // iconType is 0.
            if (IconHelper.saveBitmapPng(filePath, output)) {
                dialog.selectedApp.iconPath = filePath;
            }
        }
        // Message 1 asks the dialog's handler to refresh, on every path through the icon job.
        dialog.handler.sendEmptyMessage(1);
    }
}
