/*
 * Shows themes in a two-column grid and loads them page by page through a ResultLoader. The first
 * page is requested when the view is built, and another whenever scrolling nears the end.
 * loadNextPage starts a load only when the loader is neither loading nor pending, so a burst of
 * scroll events makes one request at a time. On each resume, themes whose name matches a file in
 * the download folder are dropped, and the empty message appears if none remain. onDestroy marks
 * the loader released and cancels its pending timeout.
 */
package app.theme4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.c1_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;
import app.icons.ResultLoader;
import app.model2.ThemeInfo;
import app.theme.gallery.ThemeListAdapter;
import app.theme.ui.ColorOkListener;

import com.applovin.exoplayer2.e.b.c_2;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.p019ui.custom.ViewLoading;

import ads.NativeAdHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class ThemeListFragment extends Fragment implements ThemeListAdapter.ThemeActionListener {
    public ResultLoader themeLoader;
    public GridLayoutManager layoutManager;
    public ViewLoading loadingView;
    public ThemeListAdapter themeAdapter;
    public NativeAdHolder themeCache;
    public ArrayList<ThemeInfo> themes;
    public ColorOkListener themeInstaller;
    public TextM emptyText;

    // Drops every listed theme whose name matches a file in the download folder.
    public final boolean removeMissingThemes() {
        // Returns true when at least one theme was removed. It returns false without a context,
        // when the folder cannot be listed (list gives null) or when the folder is empty.
        Context context = this.getContext();
        boolean removed = false;
        if (context != null) {
            File downloadDir = new File(IconHelper.getDownloadDir(this.getContext()));
            String[] fileNames = downloadDir.list();
            if (fileNames != null) {
                if (fileNames.length > 0) {
                    String[] names = fileNames;
                    int count = fileNames.length;

                    for(int i = 0; i < count; ++i) {
                        String fileName = names[i];
                        Iterator<ThemeInfo> iterator = this.themes.iterator();
                        while(iterator.hasNext()) {
                            ThemeInfo themeInfo = iterator.next();
                            if (themeInfo.name.equals(fileName)) {
                                this.themes.remove(themeInfo);
                                removed = true;
                                // Leaving right after list.remove stops the iterator from calling
                                // next on a changed list, which would throw
                                // ConcurrentModificationException. So only the first theme per
                                // file name goes.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return removed;
    }

    public void loadNextPage() {
        ResultLoader loader = this.themeLoader;
        // Returns while the loader is loading or pending, so scroll events during a load add no
        // request.
        if (!(!loader.loading && !loader.pendingLoad)) return;

        // The loader is then armed: pending set, callback stored, state reset, old items cleared
        // and a worker thread started.
        this.loadingView.show();
        ResultLoader nextLoader = this.themeLoader;
        c_2 callback = new c_2(this);
        if (!nextLoader.loading && !nextLoader.pendingLoad) {
            nextLoader.pendingLoad = true;
            nextLoader.callback = callback;
            nextLoader.loadState = 1;
            nextLoader.reloadRequested = false;
            if (nextLoader.currentState == 1) {
                // When currentState is 1, timeoutTask runs 11 seconds later unless onDestroy
                // removes it first.
                nextLoader.handler.postDelayed(nextLoader.timeoutTask, 11000L);
            }

            nextLoader.loadedItems = null;
            (new Thread(new c1_2(nextLoader))).start();
        }
    }

    @Override
    public void onDestroy() {
        ResultLoader loader = this.themeLoader;
        // Flags the loader as released and drops any timeout that loadNextPage posted.
        loader.released = true;
        loader.handler.removeCallbacks(loader.timeoutTask);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.loadingView = view.findViewById(R.id.im_loading);
        this.emptyText = view.findViewById(R.id.tv_not_connect);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        this.themeAdapter = new ThemeListAdapter(this.themeCache, this.themes, null, true, this);
        recyclerView.setAdapter(this.themeAdapter);
        // Two spans, vertical orientation (1), not reversed.
        this.layoutManager = new GridLayoutManager(this.getContext(), 2, 1, false);
        // Items of view type 0 span both columns
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ThemeListFragment.this.themeAdapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(this.layoutManager);
        // The first page is requested before the scroll listener exists, so it starts without
        // waiting for a scroll.
        this.loadNextPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible position is at least themes.size() - 2. For example,
                // with 20 themes it fires from 18 on.
                if (ThemeListFragment.this.layoutManager.findLastVisibleItemPosition() >= ThemeListFragment.this.themes.size() - 2) {
                    ThemeListFragment.this.loadNextPage();
                }

            }
        });
    }

    @Override
    public void onPremiumRequested(int position, ThemeInfo themeInfo) {
    }

    @Override
    public void onThemeSelected(int position, ThemeInfo themeInfo) {
        themeInstaller.launchShowTheme(themeInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.themeLoader = new ResultLoader();
        // Created here, before onViewCreated passes it to the adapter and the scroll listener
        // reads its size.
        this.themes = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no themes yet nothing changes, so the loading and empty views keep their state.
        if (this.themes.size() > 0) {
            if (this.loadingView.getVisibility() == View.VISIBLE) {
                this.loadingView.hide();
            }

            if (this.emptyText.getVisibility() == View.VISIBLE) {
                this.emptyText.setVisibility(View.GONE);
            }

            // Pruning runs on every resume, so names added to the download folder since the last
            // visit remove their themes.
            if (this.removeMissingThemes()) {
                this.themeAdapter.notifyDataSetChanged();
                if (this.getContext() != null) {
                    // Pruning may empty the list, and the empty message then takes its place.
                    if (this.themes.size() == 0) {
                        if (this.emptyText.getVisibility() == View.GONE) {
                            this.emptyText.setVisibility(View.VISIBLE);
                        }

                        this.emptyText.setText(R.string.empty);
                    }
                }
            }
        }

    }
}
