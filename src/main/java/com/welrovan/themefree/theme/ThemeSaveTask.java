/*
 * Writes a custom theme to its own folder on a background thread. It copies the chosen wallpaper,
 * draws a small thumbnail and a larger home-screen preview from the editor's icons, and saves the
 * icon mask and masked per-app icons. It then serializes the editor's theme config to theme.json.
 * It reads the name, colour, fonts, items and mask path from the ThemeEditor and writes back
 * themeDir, backgroundBitmap, markBitmap and fields of themeConfig. Progress and results go out
 * through thumbnail.handler as what 3 (dialog text), 2 (error) and 1 (done), the codes
 * SaveResultHandler handles.
 */
package com.welrovan.themefree.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;


import launcher.item.AppInfo2;
import app.theme2.AppEntry;
import app.theme2.FolderConfig;
import app.theme2.FontConfig;
import app.theme2.IconColorConfig;
import app.theme2.LibraryConfig;
import com.google.gson.Gson;
import themes.SearchTheme;
import app.icons.AppPrefs;
import app.icons.IconHelper;

import com.welrovan.themefree.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Objects;

public final class ThemeSaveTask implements Runnable {
    public final ActivityCustomTheme.ThemeEditor owner;

    public ThemeSaveTask(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }

    @Override
    public final void run() {
        int row;
        Message msg;

        ActivityCustomTheme.ThemeEditor thumbnail = this.owner;
        // The folder name is the timestamped name set by SaveClickListener; mkdir creates only
        // this last level, so the parent must already exist.
        thumbnail.themeDir = IconHelper.getCustomThemeDir(thumbnail.getContext()) + "/" + thumbnail.themeName;

        File themeDir = new File(thumbnail.themeDir);
        if (!themeDir.exists()) {
            themeDir.mkdir();
        }
        if (thumbnail.wallpaperPath != null) {
            File bgFile = new File(thumbnail.themeDir + "/imageBg.jpg");
            try {
                // The decoded bitmap feeds both previews below; if decoding returns null, both
                // previews fall back to the plain colour.
                thumbnail.backgroundBitmap = BitmapFactory.decodeFile(thumbnail.wallpaperPath);

                bgFile.createNewFile();
                File oldFile = new File(thumbnail.wallpaperPath);
                FileInputStream input = new FileInputStream(oldFile);
                FileOutputStream output = new FileOutputStream(bgFile);
                // Copies the original file byte for byte in 4 KB chunks rather than re-encoding
                // the bitmap.
                byte[] bytes = new byte[4096];
                while (true) {
                    int read = input.read(bytes);
                    if (read == -1) {
                        break;
                    }
                    output.write(bytes, 0, read);
                }
                output.flush();
                output.close();
                input.close();

                // Set only after a complete copy, so a failed copy leaves the config without a
                // background.
                thumbnail.activity.themeConfig.background = "imageBg.jpg";

            } catch (Exception e) {
                // Any copy failure drops both the bitmap and the partial imageBg.jpg, so neither
                // preview uses the wallpaper.
                if (thumbnail.backgroundBitmap != null) {
                    thumbnail.backgroundBitmap.recycle();
                    thumbnail.backgroundBitmap = null;
                }
                if (bgFile.exists()) {
                    bgFile.delete();
                }
            }
        }

        // Icon cells are 60 px with 32 px gaps; four cells and five gaps add up to exactly the 400
        // px thumbnail width.
        int wGrid = 60;
        int gGrid = 32;

        // Thumbnail: background (or plain colour) with a 4x4 grid of masked icons
        Bitmap thumbBitmap = Bitmap.createBitmap(400, 483, Bitmap.Config.ARGB_8888);
        Canvas thumbCanvas = new Canvas(thumbBitmap);
        // The background is used only when it is taller than the 400:483 ratio, and then its top
        // part of height width*483/400 is scaled into the thumbnail. E.g. a 1080x2400 image gives
        // a source height of 1304 and is used, while a 1080x1080 image falls back to the solid
        // colour.
        if (thumbnail.backgroundBitmap != null && thumbnail.backgroundBitmap.getHeight() > thumbnail.backgroundBitmap.getWidth() * 483 / 400) {
            thumbCanvas.drawBitmap(thumbnail.backgroundBitmap, new Rect(0, 0, thumbnail.backgroundBitmap.getWidth(), thumbnail.backgroundBitmap.getWidth() * 483 / 400), new Rect(0, 0, 400, 483),null);
        } else {
            thumbCanvas.drawColor(Color.parseColor("#5396FF"));
        }

        thumbnail.markBitmap = IconHelper.loadAssetBitmap(thumbnail.getContext(), thumbnail.thumbnailAdapter.themeDir.replace("file:///android_asset/", ""));
        Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draws at most 16 items, four per row; item 6 is column 2, row 1, drawn at x 216..276 and
        // y 124..184.
        for (int row2 = 0; row2 < thumbnail.items.size() && row2 < 16; row2++) {
            int col = row2 % 4;
            row = row2 / 4;

            Bitmap icon = thumbnail.items.get(row2).renderIconWithOverlay(thumbnail.markBitmap, null, iconPaint);
            int xStart = (col + 1) * gGrid + (col * wGrid);
            int yStart = ((row + 1) * gGrid) + (row * wGrid);
            thumbCanvas.drawBitmap(icon, null, new Rect(xStart, yStart, xStart + wGrid, yStart + wGrid), null);
            // Each rendered icon is recycled right after drawing so the loop does not pile up
            // bitmaps.
            icon.recycle();
        }

        IconHelper.saveBitmapJpg(thumbnail.themeDir + "/thumb.jpg", thumbBitmap);
        Objects.requireNonNull(thumbnail.activity.themeConfig);
        thumbBitmap.recycle();
        // The preview is always 700 px wide. Its height keeps the background's aspect, e.g. 1555
        // px for 1080x2400, or without a background is the second screen size times 700 over the
        // first.
        int scaleDrawer = 700;
        Bitmap drawerBitmap;
        Canvas drawerCanvas;
        if (thumbnail.backgroundBitmap != null) {
            drawerBitmap = Bitmap.createBitmap(scaleDrawer, thumbnail.backgroundBitmap.getHeight() * scaleDrawer / thumbnail.backgroundBitmap.getWidth(), Bitmap.Config.ARGB_8888);
            drawerCanvas = new Canvas(drawerBitmap);
            drawerCanvas.drawBitmap(thumbnail.backgroundBitmap, null, new RectF(0.0f, 0.0f, drawerBitmap.getWidth(), drawerBitmap.getHeight()), null);
        } else {
            int[] sizes = AppPrefs.getScreenSizes(thumbnail.getContext());
            drawerBitmap = Bitmap.createBitmap(scaleDrawer, sizes[1] * scaleDrawer / sizes[0], Bitmap.Config.ARGB_8888);
            drawerCanvas = new Canvas(drawerBitmap);
            drawerCanvas.drawColor(Color.parseColor("#5396FF"));
        }

        Paint preferPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        preferPaint.setStyle(Paint.Style.FILL);
        // The dock panel uses the icon colour, or grey when none is set, at alpha 90 out of 255.
        preferPaint.setColor(thumbnail.iconColor != 0 ? thumbnail.iconColor : Color.parseColor("#bbbbbb"));
        preferPaint.setAlpha(90);

        int preferHeight = 187;
        int margin = 18;

        // A rounded panel 187 px tall at the bottom, inset 18 px on the left, right and bottom.
        drawerCanvas.drawRoundRect(new RectF((float) margin, (float) (drawerBitmap.getHeight() - preferHeight), (float) (drawerBitmap.getWidth() - margin), (float) (drawerBitmap.getHeight() - margin)), 63.636364f, 63.636364f, preferPaint);

        preferPaint.setAlpha(255);
        preferPaint.setColor(thumbnail.iconColor != 0 ? thumbnail.iconColor : Color.WHITE);
        String mediumFont = thumbnail.fontPicker.getMedium();
        String label;

        // From here the margin is 56 px and icon cells are 105 px wide: four cells, each with a
        // leading 56 px gap, plus a trailing 56 px gap fill exactly 700 px.
        margin += 38;
        int paddingWidth = 105;
        int height2 = 50;

        // Preview: the first four icons form the dock, the rest are labelled grid rows
        for (int row3 = 0; row3 < thumbnail.items.size() && row3 < 24; row3++) {
            AppInfo2 item = thumbnail.items.get(row3);
            preferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Bitmap icon2 = item.renderIconWithOverlay(thumbnail.markBitmap, null, preferPaint);
            // The first four items form the dock; item 3 lands at x 539..644, from 155 to 50 px
            // above the bottom edge.
            if (row3 < 4) {
                int xShift = row3 + 1;
                int xStart2 = (row3 * paddingWidth) + (margin * xShift);
                int xEnd = (paddingWidth + margin) * xShift;
                int yStart2 = drawerBitmap.getHeight() - 155;
                int yEnd = drawerBitmap.getHeight() - height2;
                drawerCanvas.drawBitmap(icon2, null, new RectF((float) xStart2, (float) yStart2, (float) xEnd, (float) yEnd), null);
            } else {
                // The remaining items, up to 20 more, fill four-column rows 170 px apart starting
                // at y 140. Each icon is 105 px square, with its label in a 30 px band 10 px
                // below. E.g. item 9 is column 1, row 1, at x 217..322 and y 310..415.
                int row42 = row3 - 4;
                int col4 = row42 % 4;

                int yShift2 = 170;
                row = row42 / 4;
                int xStart3 = (col4 * (paddingWidth + margin)) + margin;
                int yStart3 = (row * yShift2) + 140;
                int xEnd2 = (paddingWidth + margin) * (col4 + 1);
                int yEnd2 = (row * yShift2) + 245;

                drawerCanvas.drawBitmap(icon2, null, new RectF(xStart3, yStart3, xEnd2, yEnd2), null);

                // Text must be drawn without the DST_IN mode; the mode is set again at the top of
                // each pass for the next icon.
                preferPaint.setXfermode(null);

                Context context = thumbnail.getContext();
                label = item.label;

                // Keeps the part of the medium font setting after its first slash, or the whole
                // string when there is no slash, and loads it from assets/fonts.
                String fontFile = mediumFont.substring(mediumFont.indexOf("/") + 1);
                int left = (col4 * (paddingWidth + margin)) + margin;
                int height = (row * yShift2) + 255;
                int topBound = (row * yShift2) + 285;

                Rect bounds = new Rect(left, height, xEnd2, topBound);

                if (fontFile != null && !fontFile.isEmpty()) {
                    preferPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));
                }

                preferPaint.setTextSize(19.25f);
                preferPaint.setTextAlign(Paint.Align.CENTER);

                Rect textBound = new Rect();
                preferPaint.getTextBounds(label, 0, label.length(), textBound);

                float xLabel = bounds.exactCenterX();
                float yLabel = (float) bounds.top;
                int height3 = bounds.height();
                // The baseline is the band top plus half the sum of text height and band height,
                // which roughly centres the glyphs vertically in the band.
                drawerCanvas.drawText(label, xLabel, (textBound.height() + height3) / 2.0f + yLabel, preferPaint);
            }
            icon2.recycle();
        }

        IconHelper.saveBitmapJpg(thumbnail.themeDir + "/im_preview.jpg", drawerBitmap);

        ArrayList<String> list = new ArrayList<>();
        list.add("im_preview.jpg");
        Objects.requireNonNull(thumbnail.activity.themeConfig);
        drawerBitmap.recycle();
        // The mask is saved beside the previews, and its file name is stored in
        // themeConfig.themeName.
        IconHelper.saveBitmapPng(thumbnail.themeDir + "/im_mark.png", thumbnail.markBitmap);
        thumbnail.activity.themeConfig.themeName = "im_mark.png";
        // With no icon colour, only themeId is set, to white. Otherwise the RGB part of the colour
        // drives library, folder, other icons, search and themeId, e.g. 0xFF3366CC becomes
        // "#3366CC".
        if (thumbnail.iconColor == 0) {
            thumbnail.activity.themeConfig.themeId = "#ffffff";
        } else {
            String colorString = String.format("#%06X", thumbnail.iconColor & 0xffffff);
            thumbnail.activity.themeConfig.library = new LibraryConfig(colorString);
            thumbnail.activity.themeConfig.folder = new FolderConfig(colorString);
            thumbnail.activity.themeConfig.iconOther = new IconColorConfig(colorString);
            thumbnail.activity.themeConfig.themeId = colorString;
            thumbnail.activity.themeConfig.search = new SearchTheme(colorString);
        }

        FontConfig fontConfig = new FontConfig();
        fontConfig.light = thumbnail.fontPicker.getLight();
        fontConfig.medium = thumbnail.fontPicker.getMedium();
        fontConfig.bold = thumbnail.fontPicker.getBold();
        thumbnail.activity.themeConfig.fonts = fontConfig;

        ArrayList<AppEntry> appsRef = new ArrayList<>();

        // Each item with its own icon file gets a masked copy: the mask is stretched to the icon's
        // size, then the icon is drawn with SRC_IN so it shows only where the mask is opaque.
        // Files are named label plus current milliseconds plus ".png". Items whose image does not
        // decode, or whose steps throw, are left out.
        for(AppInfo2 entr : thumbnail.items) {
            if (entr.iconPath != null && !entr.iconPath.isEmpty()) {
                label = entr.label + System.currentTimeMillis() + ".png";

                try {
                    Bitmap iconBitmap = BitmapFactory.decodeFile(entr.iconPath);
                    if (iconBitmap != null) {
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                        Bitmap iconSaver = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(iconSaver);
                        canvas2.drawBitmap(thumbnail.markBitmap, null, new Rect(0, 0, iconSaver.getWidth(), iconSaver.getHeight()), null);
                        canvas2.drawBitmap(iconBitmap, null, new Rect(0, 0, iconSaver.getWidth(), iconSaver.getHeight()), paint);
                        IconHelper.saveBitmapPng(thumbnail.themeDir + "/" + label, iconSaver);
                        iconSaver.recycle();
                        appsRef.add(new AppEntry(entr.packageName, label));
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Recycled only after the per-app loop, the last place that draws it.
        thumbnail.markBitmap.recycle();

        // An empty list leaves any apps already in the config untouched.
        if (appsRef.size() > 0) {
            thumbnail.activity.themeConfig.apps = appsRef;
        }

        String json = new Gson().toJson(thumbnail.activity.themeConfig);
        boolean result = true;

        try {
            File fileWrite = new File(thumbnail.themeDir + "/theme.json");
            fileWrite.createNewFile();
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(fileWrite));
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            // A write failure reports the error at once and keeps the success message from being
            // sent.
            thumbnail.handler.sendEmptyMessage(2);
            result = false;
        }

        // The "clear memory" text is sent before the cache folder is deleted and before the
        // success message.
        msg = new Message();
        msg.what = 3;
        msg.obj = thumbnail.activity.getString(R.string.clear_memory);
        thumbnail.handler.sendMessage(msg);
        // Removes the editor activity's cacheDir folder through deleteFolderInBackground.
        IconHelper.deleteFolderInBackground(thumbnail.activity.cacheDir, false);

        if (result) {
            thumbnail.handler.sendEmptyMessage(1);
        }
    }
}
