/*
 * Builds a custom theme from user choices on one scrolling settings page: a name field, a two-row
 * icon grid, a mark grid, a wallpaper card, a font picker and a colour grid, with a full-width
 * save button pinned at the bottom. Picking an icon image returns with request 3 and a wallpaper
 * image with request 4; each result is sent to UCropActivity to be cropped into a new timestamped
 * jpg in cacheDir. The crop comes back as request 69 or 52, which stores the file on the editor.
 * imagePath is shared between the request that starts a crop and the result that ends it, so only
 * one crop can be in flight at a time.
 */
package com.welrovan.themefree.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.DelegatingHolder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.icons.AppLoadTask;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import launcher.item.AppInfo2;
import app.theme.BaseSettingsView;
import app.theme.gallery.ColorAdapter;
import app.theme.gallery.ImageListAdapter;
import app.theme.gallery.ThumbnailAdapter;
import app.theme2.ThemeConfig;
import app.ui.FontPickerView;
import dialogs.InitDataLoader;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ActivityCustomTheme extends BaseActivity {

    public String imagePath;
    public String cacheDir;
    public ThemeEditor editor;
    public ThemeConfig themeConfig;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3) {
                // icon
                imagePath = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                final Uri sourceUri = data.getData();
                final Uri destinationUri = Uri.fromFile(new File(imagePath));
                Intent cropIntent = new Intent();
                Bundle options = new Bundle();
                options.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                // Equal X and Y ratios give a square 1:1 crop, and the output is capped at 256 by
                // 256 pixels.
                final float ratio = 256;
                options.putFloat("com.yalantis.ucrop.AspectRatioX", ratio);
                options.putFloat("com.yalantis.ucrop.AspectRatioY", ratio);
                options.putInt("com.yalantis.ucrop.MaxSizeX", 256);
                options.putInt("com.yalantis.ucrop.MaxSizeY", 256);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(options);
                startActivityForResult(cropIntent, 69);

            } else if (requestCode == 4) {
                // wallpaper
                imagePath = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                // The crop ratio follows the screen: entries 0 and 1 become the X and Y ratio, so
                // a 1080 by 2340 screen yields a 1080:2340 crop.
                final int[] screenSize = AppPrefs.getScreenSizes(this);
                final Uri sourceUri = data.getData();
                final Uri destinationUri = Uri.fromFile(new File(imagePath));
                Intent cropIntent = new Intent();
                Bundle options = new Bundle();
                options.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                float x = screenSize[0];
                float y = screenSize[1];
                options.putFloat("com.yalantis.ucrop.AspectRatioX", x);
                options.putFloat("com.yalantis.ucrop.AspectRatioY", y);
                // These minimums of 10 change only the max-size values below, because the ratio
                // was already stored from the unclamped numbers.
                if (y < 10) {
                    y = 10;
                }
                if (x < 10) {
                    x = 10;
                }
                options.putInt("com.yalantis.ucrop.MaxSizeX", (int) x);
                options.putInt("com.yalantis.ucrop.MaxSizeY", (int) y);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(options);
                startActivityForResult(cropIntent, 52);

            } else if (requestCode == 69) {
                // imagePath is set only by the pick branches above; if it is null here, an error
                // toast is shown instead.
                if (imagePath != null) {
                    ThemeEditor editor = ActivityCustomTheme.this.editor;
                    String oldIcon = editor.item.iconPath;
                    // The item's previous cropped icon is deleted in the background before the new
                    // path replaces it, so each item keeps only its latest crop.
                    if (oldIcon != null && !oldIcon.isEmpty()) {
                        IconHelper.deleteFileInBackground(editor.item.iconPath);
                    }
                    editor.item.iconPath = imagePath;
                    // Only the edited item's cell is redrawn, found by its position in items.
                    editor.thumbnailAdapter.notifyItemChanged(editor.items.indexOf(editor.item));
                } else {
                    IconHelper.showToast(this, R.string.error);
                }
            } else if (requestCode == 52) {
                if (imagePath != null) {
                    ThemeEditor editor = ActivityCustomTheme.this.editor;
                    String oldWallpaper = editor.wallpaperPath;
                    // The previous wallpaper crop is deleted in the background before the new one
                    // takes its place.
                    if (oldWallpaper != null) {
                        IconHelper.deleteFileInBackground(oldWallpaper);
                    }
                    editor.wallpaperPath = imagePath;
                    com.bumptech.glide.Glide.with(editor.getContext()).asBitmap().load(imagePath).into(editor.wallpaperView);
                } else {
                    IconHelper.showToast(this, R.string.error);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every launch starts with a new ThemeConfig and an editor view built from scratch.
        themeConfig = new ThemeConfig();
        String cache = IconHelper.getAppDataDir(this) + "/theme_remi/cache";
        File file = new File(cache);
        // The cache folder must exist before any crop writes into it; mkdirs also creates the
        // missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        cacheDir = cache;
        IconHelper.deleteFolderInBackground(cache, false);
        editor = new ThemeEditor(this);
        setContentView(editor);
    }

    /**
     * Settings view that holds the editing state for the theme being built: the app list, the
     * cropped icon and wallpaper paths, the chosen mark, colour and font. It owns the save button
     * and a Handler that receives save results.
     */
    @SuppressLint("ResourceType")
    public class ThemeEditor extends BaseSettingsView {

        public final InitDataLoader loadingDialog;
        /**
         * Starts empty and is filled by AppLoadTask on a background thread; thumbnailAdapter shows
         * this same list.
         */
        public final ArrayList<AppInfo2> items;
        public final ThumbnailAdapter thumbnailAdapter;

        public final EditText nameInput;
        public final ImageView wallpaperView;
        public final FontPickerView fontPicker;
        public final Handler handler;
        public final ScrollView scrollView;

        public Bitmap backgroundBitmap;
        public Bitmap markBitmap;
        // Set by SaveClickListener and ThemeSaveTask: the new theme's folder name and folder.
        public String themeName;
        public String themeDir;
        // The chosen label and dock colour, 0 for the default.
        public int iconColor;
        /**
         * The app entry whose icon the next crop result replaces; onActivityResult reads and
         * writes its iconPath and looks up its position in items.
         */
        public AppInfo2 item;
        public String pendingPath;
        public String selectedPath;
        public int selectedIndex = 0;
        /**
         * Mark used before one is picked; it is also handed to ThumbnailAdapter.
         */
        public String defaultMark = "file:///android_asset/mark/circu.png";
        public ActivityCustomTheme activity = ActivityCustomTheme.this;
        /**
         * Path of the current cropped wallpaper, or null until one is made; each new crop deletes
         * the file it replaces.
         */
        public String wallpaperPath;

        public ThemeEditor(Context context) {
            super(context);
            loadingDialog = new InitDataLoader(context, getString(R.string.init_data));
            items = new ArrayList<>();
            setTitle(R.string.custom);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // All sizes scale with the screen width. For example, at 1080 px the margin d is 43
            // and the save button is 118 px tall with 47.52 px text.
            int sw = dm.widthPixels;
            int d = (4 * sw) / 100;
            TextB action = new TextB(context);
            // The fixed id lets the scroll view below be laid out ABOVE the save button, so the
            // two never overlap.
            int actionId = 6546;
            action.setGravity(Gravity.CENTER);
            action.setId(actionId);
            action.setText(R.string.ok_creative);
            action.setTextColor(Color.WHITE);
            float api = (float) sw;
            action.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.4f * api) / 100.0f);
            action.setBackgroundResource(R.drawable.sel_tv_apply);
            action.setOnClickListener(new SaveClickListener(this));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (11 * sw) / 100);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The bottom margin adds the navigation bar size so the button sits above that bar.
            layoutParams.setMargins(d, d, d, d + AppPrefs.getNaviSize(context));
            contentLayout.addView(action, layoutParams);

            scrollView = new ScrollView(context);
            // fillViewport stretches the content to at least the scroll view's height when the
            // list is short.
            scrollView.setFillViewport(true);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -1);
            lp2.addRule(RelativeLayout.ABOVE, actionId);
            contentLayout.addView(scrollView, lp2);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(layout, -1, -2);

            addSectionTitle(R.string.name_theme, layout);
            nameInput = new EditText(context);
            nameInput.setHint(R.string.hint_name_theme);
            nameInput.setHintTextColor(Color.parseColor("#afafaf"));
            nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.1f * api) / 100.0f);
            // inset is a 25th of the width, e.g. 43 px at 1080.
            int inset = sw / 25;
            nameInput.setPadding(inset, inset, inset, inset);
            nameInput.setBackgroundColor(0);
            // -16777216 is opaque black; style 1 on the next line is bold.
            nameInput.setTextColor(-16777216);
            nameInput.setTypeface(nameInput.getTypeface(), 1);
            nameInput.setSingleLine();
            nameInput.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(nameInput, -1, -2);

            addSectionTitle(R.string.icons, layout);
            RecyclerView iconList = new RecyclerView(context, null);
            thumbnailAdapter = new ThumbnailAdapter(items, defaultMark, new ImageLoadCallback(this));
            iconList.setAdapter(thumbnailAdapter);
            // Two rows that scroll sideways.
            iconList.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            layout.addView(iconList, -1, -2);
            Context context2 = getContext();
            DelegatingHolder pendingAction = new DelegatingHolder(thumbnailAdapter);
            // The app list fills items on a background thread. The holder wraps the adapter and is handed
            // over with the list.
            new Thread(new AppLoadTask(items, context2, pendingAction)).start();

            addSectionTitle(R.string.mark, layout);
            ArrayList<String> markList = new ArrayList<>();
            // Every file in the "mark" asset folder becomes an asset URL. If the listing fails,
            // the mark grid stays empty.
            try {
                String[] assets = getContext().getAssets().list("mark");
                if (assets != null && assets.length > 0) {
                    for (String asset : assets) {
                        markList.add("file:///android_asset/mark/" + asset);
                    }
                }
            } catch (IOException unused) {
            }
            RecyclerView markView = new RecyclerView(context, null);
            markView.setAdapter(new ImageListAdapter(markList, false, new com.applovin.exoplayer2.e.b.c_2(this)));
            markView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            layout.addView(markView, -1, -2);

            addSectionTitle(R.string.background, layout);
            CardView cardView = new CardView(context, null);
            cardView.setCardBackgroundColor(Color.WHITE);
            cardView.setCardElevation(api / 50.0f);
            cardView.setRadius(api / 70.0f);
            wallpaperView = new ImageView(context);
            wallpaperView.setImageResource(R.drawable.im_place_wallpaper);
            wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            wallpaperView.setOnClickListener(new ClearFocusClickListener(this));
            // The wallpaper preview is a square a third of the screen width, aligned to the end of
            // its row.
            int imageSize = sw / 3;
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(imageSize, imageSize);
            lp3.gravity = Gravity.END;
            lp3.setMargins(inset, inset, inset, inset);
            layout.addView(cardView, lp3);
            cardView.addView(wallpaperView, -1, -1);

            addSectionTitle(R.string.font, layout);
            fontPicker = new FontPickerView(context);
            // The font picker gets the name field.
            fontPicker.setEdtName(nameInput);
            layout.addView(fontPicker, -1, -2);

            addSectionTitle(R.string.color, layout);
            RecyclerView colorList = new RecyclerView(context, null);
            colorList.setAdapter(new ColorAdapter(context, new PreviewLoadCallback(this)));
            // Colours are shown in three rows that scroll sideways.
            colorList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false));
            layout.addView(colorList, -1, -2);
            View view = new View(context);
            // Blank spacer a 20th of the width tall, so the last grid does not end flush with the
            // scroll view's edge.
            layout.addView(view, -1, sw / 20);

            // The Handler is built in the constructor, on the thread that creates the view, so
            // SaveResultHandler runs its messages on that thread's looper.
            handler = new Handler(new SaveResultHandler(this));
        }

        /**
         * Adds a full-width grey header with sides and top padded by a 25th of the width and the
         * bottom by a 45th (43 and 24 px at 1080). The text size is 3.9% of the width.
         */
        public final void addSectionTitle(int text, LinearLayout layout) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int sw = dm.widthPixels;
            TextM title = new TextM(getContext());
            title.setTextColor(Color.parseColor("#797979"));
            title.setBackgroundColor(Color.parseColor("#F5F7FA"));
            int padding = sw / 25;
            title.setPadding(padding, padding, padding, sw / 45);
            title.setText(text);
            float api = (float) sw;
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.9f * api) / 100.0f);
            layout.addView(title, -1, -2);
        }

        @Override
        public void onActionClick(View v) {
            activity.onBackPressed();
        }
    }
}
