/*
 * Builds a new photo album. The name comes from the "action_data" extra, and the activity finishes
 * at once if it is missing. The image picker opens immediately. Each picked image is cropped by
 * UCrop to the screen's aspect ratio, at most 1500×1500, into the app data folder
 * wallpaper_change/<millis>.jpg, and the path is added to the album. Back with at least one photo
 * returns the album as JSON. Otherwise onDestroy deletes the photos. Adapter position 0 is the add
 * tile, so photo i sits at position i + 1.
 */
package com.welrovan.themefree.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.icons.AppPrefs;
import app.task.FileDeleteTask;
import app.widget.editor.ImageCleanupTask;
import app.theme.BaseSettingsView;
import app.ui.activity.ImmersiveActivity;
import app.wallpaper.album.PhotoAdapter;

import com.welrovan.themefree.R;
import com.yalantis.ucrop.UCropActivity;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import theme.ui.PhotoActionListener;
import albums.Album;

@SuppressLint("WrongConstant")
public class ActivityMakeAlbum extends ImmersiveActivity {
    /**
     * Position of the add tile, passed to onPhotoClick in onCreate to open the picker right away.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Output path of the crop in progress. It is set before UCrop starts and added to the album
     * when result 69 arrives.
     */
    public String pendingPath;
    public AlbumPage albumPage;
    public Album album;
    /**
     * Set to true once setup is done and cleared when onBackPressed returns the album. While it is
     * true, onDestroy deletes the album's photos.
     */
    public boolean pendingSave;

    public class AlbumPage extends BaseSettingsView implements PhotoActionListener {
        public final PhotoAdapter adapter;

        @Override 
        public void onRemoveClick(int i) {
            // Position 0 is the add tile and is never removed.
            if (i != 0) {
                int adapterPos = i - 1;
                Album album = ActivityMakeAlbum.this.album;
                Objects.requireNonNull(album);
                String removedPath = null;
                // An index outside the list leaves it unchanged, and no file is deleted.
                if (adapterPos >= 0 && adapterPos < album.photos.size()) {
                    removedPath = (String) album.photos.remove(adapterPos);
                }
                this.adapter.notifyItemRemoved(i);
                if (removedPath != null) {
                    // The file is deleted on a new thread, after the path is gone from the list.
                    new Thread(new ImageCleanupTask(removedPath, 0)).start();
                }
            }
        }

        @Override
        public void onPhotoClick(int i) {
            if (i == 0) {
                // Request code 1 routes the picked image to the crop branch of onActivityResult.
                AnimationHelper.pickImage(ActivityMakeAlbum.this, 1);
            }
        }

        @Override 
        public void onActionClick(View view) {
            ActivityMakeAlbum.this.onBackPressed();
        }

        public AlbumPage(Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.album);
            int nWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The margin is 2% of the screen width, for example 21 px at 1080 px.
            int nMargin = nWidth / 50;
            RecyclerView albumGrid = new RecyclerView(context, null);
            // ActivityMakeAlbum.this.album must already be set, as onCreate does before building
            // this page.
            this.adapter = new PhotoAdapter(ActivityMakeAlbum.this.album.getPhotos(), this);
            albumGrid.setAdapter(this.adapter);
            albumGrid.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMargins(nMargin, nMargin, nMargin, AppPrefs.getNaviSize(context));
            this.contentLayout.addView(albumGrid, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a null data intent, is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                StringBuilder builder = new StringBuilder();
                String sb = IconHelper.getAppDataDir(this) + "/wallpaper_change";
                File file = new File(sb);
                // The folder is created on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                builder.append(sb).append("/").append(System.currentTimeMillis()).append(".jpg");
                this.pendingPath = builder.toString();
                int[] sizes = AppPrefs.getScreenSizes(this);
                Uri resultUri = data.getData();
                Uri destinationUri = Uri.fromFile(new File(this.pendingPath));
                Intent intentUCrop = new Intent();
                Bundle options = new Bundle();
                options.putParcelable("com.yalantis.ucrop.InputUri", resultUri);
                options.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                // The crop box takes the screen's width-to-height ratio from getScreenSizes, for
                // example 1080:2400.
                float aspectRatioX = sizes[0];
                float aspectRatioY = sizes[1];
                options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX);
                options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY);
                // Each side of the cropped image is capped at 1500 px.
                options.putInt("com.yalantis.ucrop.MaxSizeX", 1500);
                options.putInt("com.yalantis.ucrop.MaxSizeY", 1500);
                intentUCrop.setClass(ActivityMakeAlbum.this, UCropActivity.class);
                intentUCrop.putExtras(options);
                // The crop result comes back with request code 69 and is handled in the branch
                // below.
                startActivityForResult(intentUCrop, 69);

            } else if (requestCode == 69) {
                Album album = this.album;
                // The photo list is created on first use if the album has none.
                if (album.photos == null) {
                    album.photos = new ArrayList<>();
                }
                album.photos.add(this.pendingPath);
                // After the add, the new photo's index is size - 1 and its adapter position is
                // size because of the add tile. For example, the 3rd photo has index 2 and
                // position 3.
                this.albumPage.adapter.notifyItemInserted(this.album.getPhotos().size());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.album = new Album();
        String albumName = getIntent().getStringExtra("action_data");
        if (albumName == null) {
            finish();
            return;
        }
        this.album.name = albumName;
        this.albumPage = new AlbumPage(this);
        setContentView(this.albumPage);
        this.pendingSave = true;
        // Opens the picker as soon as the page is shown.
        this.albumPage.onPhotoClick(DEFAULT_POSITION);
    }

    @Override
    public void onBackPressed() {
        // An album with photos goes back to ActivityChangeWallpaper as JSON and its photos are
        // kept; the photos of an empty or abandoned album are deleted in onDestroy.
        if (this.album != null && this.album.getPhotos().size() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("action_data", new Gson().toJson(this.album)));
            this.pendingSave = false;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (this.pendingSave && this.album.getPhotos().size() > 0) {
            // A copy of the paths goes to the delete thread.
            new Thread(new FileDeleteTask(new ArrayList<String>(this.album.getPhotos()), 0)).start();
        }
        super.onDestroy();
    }
}
