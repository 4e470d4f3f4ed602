/*
 * Shows a three-column grid of wallpapers for one category. Remote categories are fetched page by
 * page on background threads that loadRemoteWallpapers starts, and scrolling near the end requests
 * the next page. RefreshCallback, the callback of the fragment's handler, ends each load. The "my
 * wallpaper" category is instead filled on every resume from MediaStore images in the "Launcher
 * Wallpaper" bucket.
 */
package wallpaper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DelegatingHolder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.client.TaskRunnable;
import app.icons.IconHelper;
import app.theme.gallery.PathAdapter;

import com.welrovan.themefree.R;
import com.welrovan.themefree.p019ui.custom.ViewLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import model.image.ImageSource;

@SuppressLint("WrongConstant")
public class WallpaperListFragment extends Fragment {

    public static final int NONE;

    /**
     * Category name read from the "ARG_POSITION" argument. The my_wallpaper string marks the local
     * list, and a null or empty name also skips the remote load in onViewCreated.
     */
    public String category;
    /**
     * Page counter, set to 1 in onCreate; the remote file name gets it as a suffix only when it is
     * above 1.
     */
    public int argState;
    public boolean loading;
    public Handler handler;
    public PathAdapter adapter;
    public ViewLoading loadingView;
    /**
     * Grid contents, handed to the adapter. In the local list a single null entry is added first
     * when the list is empty.
     */
    public ArrayList<ImageSource> wallpapers;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the system recreates
     * has it null.
     */
    public LoadCallback listener;

    /**
     * True from the start of a remote load until RefreshCallback clears it; while it is true,
     * loadRemoteWallpapers does nothing.
     */
    public boolean loadingInProgress;

    static {
        NONE = 0;
    }

    // One page of the wallpaper tabs: the list of the named category.
    public static WallpaperListFragment newInstance(String category, LoadCallback listener) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle args = new Bundle();
        args.putString("ARG_POSITION", category);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        loadingView = (ViewLoading) view.findViewById(R.id.im_loading);

        int width = getResources().getDisplayMetrics().widthPixels;

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        // The side margin is one 45th of the screen width, for example 24 px on a 1080 px screen;
        // the -1 values above are MATCH_PARENT for both sizes.
        int margin = width / 45;
        lp.setMargins(margin, 0, margin, 0);
        rv.setLayoutParams(lp);

        adapter = new PathAdapter(wallpapers, new DelegatingHolder(this));
        rv.setAdapter(adapter);

        final GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3, 1, false);
        rv.setLayoutManager(layoutManager);

        // Remote categories fetch their first page at once; the local list is filled in onResume,
        // so only the spinner is hidden here.
        if (category != null && !category.isEmpty() && !category.equals(getString(R.string.my_wallpaper))) {
            loadRemoteWallpapers();
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.hide();
            }
        }

        // Loads the next page when the last visible item is near the end of the list
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position is within two of the end, for example at
                // position 18 of 20 items; loadRemoteWallpapers ignores repeat calls while a load
                // runs. The "my wallpaper" list is local and has no pages to fetch.
                if (layoutManager.findLastVisibleItemPosition() >= wallpapers.size() - 2 && !getString(R.string.my_wallpaper).equals(category)) {
                    loadRemoteWallpapers();
                }
            }
        });
    }

    public void loadRemoteWallpapers() {
        // Both flags must be clear, so scroll events that fire while a page loads start no second
        // thread.
        if (!loading && !loadingInProgress) {
            loadingView.show();
            // Set before the thread starts so that the guard rejects calls arriving meanwhile. For
            // example, category "Nature" with argState 1 reads nature.txt, and with argState 3 it
            // reads nature3.txt.
            loadingInProgress = true;
            // The category name is lowercased to form the remote list file name; page n after the
            // first (argState counts the pages read) is <name>n.txt.
            new Thread(new TaskRunnable(this, "https://raw.githubusercontent.com/sample-dev/mytheme/master/" + category.toLowerCase() + (argState > 1 ? String.valueOf(argState) : "") + ".txt")).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        wallpapers = new ArrayList();
        // Handler(Callback) binds to the looper of the thread that creates it, here the main
        // thread, so RefreshCallback touches views there.
        handler = new Handler(new RefreshCallback(this));

        if (getArguments() != null) {
            category = getArguments().getString("ARG_POSITION", "");
            argState = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup root, Bundle savedInstance) {
        return layoutInflater.inflate(R.layout.fragment_list_wallpaper, root, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (category != null && !category.isEmpty() && category.equals(getString(R.string.my_wallpaper))) {
            if (getContext() != null) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.hide();
                }

                // Empties the wallpaper working directory on every resume, except the crop that the
                // tab's save task (started just before this resume) is still reading.
                File img = new File(IconHelper.getWallpaperDir(getContext()));
                // If the parent is not a WallpaperTabFragment or has no imageUrl, every file is
                // deleted; otherwise only an exact path-string match is spared.
                String pendingCrop = getParentFragment() instanceof WallpaperTabFragment ? ((WallpaperTabFragment) getParentFragment()).imageUrl : null;

                if (img.exists()) {
                    File[] files = img.listFiles();

                    if (files != null && files.length > 0) {
                        for (File path : files) {
                            if (!path.getPath().equals(pendingCrop)) {
                                path.delete();
                            }
                        }
                    }
                }

                // The duplicate check below skips null entries, and NameComparator returns 0 for
                // any pair that includes a null.
                if (wallpapers.size() == 0) {
                    wallpapers.add(null);
                }

                Cursor cursor;

                // Column 0 is the image id and column 1 the bucket name, matching the getLong(0)
                // and getString(1) reads below.
                String[] projection = {MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

                // The query order only decides the order in which new entries are appended, since
                // the list is re-sorted after any addition.
                if (Build.VERSION.SDK_INT >= 29) {
                    cursor = getContext().getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, // Which columns to return
                            null, // Which rows to return
                            null, // Selection arguments (none)
                            "datetaken DESC"); // Ordering
                } else {
                    cursor = getContext().getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, // Which columns to return
                            null, // Which rows to return
                            null, // Selection arguments (none)
                            MediaStore.Images.ImageColumns.DATA + " DESC"); // Ordering
                }
                boolean change = false;
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String bucketName = cursor.getString(1);
                        String dir = "Launcher Wallpaper";
                        // Only images whose bucket, their folder, is named "Launcher Wallpaper"
                        // are listed.
                        if (bucketName != null && bucketName.equals(dir)) {
                            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                            if (contentUri != null) {
                                String url = contentUri.toString();
                                boolean isAdd = true;
                                // A linear search by largeUrl, so a resume that finds the same
                                // images adds nothing and leaves change false.
                                for (ImageSource current : wallpapers) {
                                    if (current != null) {
                                        if (current.largeUrl.equals(url)) {
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                }
                                if (isAdd) {
                                    wallpapers.add(new ImageSource(null, url));
                                    change = true;
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                if (change) {
                    // Sorts by the text after the last slash, descending, so for content URIs "/9"
                    // comes before "/42", which comes before "/100".
                    Collections.sort(wallpapers, NameComparator.INSTANCE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
