/*
 * Lists the bundled default theme followed by the theme folders found in the download folder, in a
 * two-column grid. onCreate builds the list with the default at index 0, onViewCreated attaches it
 * to ThemeListAdapter, and onResume rescans the folder for new themes and refreshes the
 * applied-theme marker. Selecting a theme hands it to themeApplier, which the host must set
 * beforehand; onPremiumRequested deletes a theme after confirmation.
 */
package app.theme3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ThemeInfo;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import ads.NativeAdHolder;

import app.theme.gallery.ThemeListAdapter;

import com.applovin.exoplayer2.b.c0_2;
import com.welrovan.themefree.R;

import dialogs.ActionCallback;
import dialogs.ConfirmDialog2;

import app.theme.ui.ColorOkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the bundled default theme and the themes found in the download folder.
 */
public class DownloadedThemeFragment extends Fragment implements ThemeListAdapter.ThemeActionListener {
    public ArrayList<ThemeInfo> themes;
    public NativeAdHolder imageLoader;
    public String currentTheme, downloadDir;
    public ThemeListAdapter themeAdapter;
    public ColorOkListener themeApplier;

    /**
     * Inserts at index 1, just after the default theme, which must already be in the list.
     * Previews im_preview_1 to im_preview_5 are taken in order until the first missing one, so
     * with files 1, 2 and 4 only 1 and 2 are listed.
     */
    public final void addDownloadedTheme(String name) {
        ThemeInfo theme = new ThemeInfo();
        theme.basePath = downloadDir;
        theme.name = name;
        theme.price = -1;
        theme.thumb = downloadDir + "/" + name + "/thumb.jpg";
        ArrayList<String> previews = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            if (!new File(downloadDir + "/" + name + "/im_preview_" + i + ".jpg").exists()) {
                break;
            }
            previews.add(downloadDir + "/" + name + "/im_preview_" + i + ".jpg");
        }
        theme.previews = previews;
        themes.add(1, theme);
    }

    @Override
    public void onPremiumRequested(final int position, final ThemeInfo themeInfo) {
        if (getContext() == null) {
            return;
        }
        // Nothing happens when the theme's folder path equals the applied theme path, so the
        // applied theme is not deleted.
        if (AppPrefs.getThemePath(getContext()).equals(themeInfo.basePath + "/" + themeInfo.name)) {
            return;
        }
        final int idx = themeInfo.name.indexOf("_");
        // The dialog title uses the part before the first underscore, e.g. "Neon_3" shows "Neon".
        String name = idx > 0 ? themeInfo.name.substring(0, idx) : themeInfo.name;
        new ConfirmDialog2(getContext(), getString(R.string.delete) + " \"" + name + "\"?",
                getString(R.string.content_del_theme), getString(R.string.delete), new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // Deletion runs in the background while the list and grid update
                        // immediately.
                        IconHelper.deleteFolderInBackground(themeInfo.basePath + "/" + themeInfo.name, true);
                        themes.remove(themeInfo);
                        themeAdapter.notifyDataSetChanged();
                        // c0_2 takes the theme off the unlocked list, on a new background thread
                        // after the list is updated.
                        new Thread(new c0_2(DownloadedThemeFragment.this, themeInfo)).start();
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        ).show();
    }

    @Override
    public void onThemeSelected(final int position, final ThemeInfo themeInfo) {
        // This list holds no null placeholder, so every selection goes straight to themeApplier.
        themeApplier.launchShowTheme(themeInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themes = new ArrayList<>();
        ThemeInfo localTheme = new ThemeInfo();
        localTheme.name = getString(R.string.theme_default);
        // Price -2 marks the bundled default theme. Downloaded themes use -1.
        localTheme.price = -2;
        // basePath and name both hold the default name, so its path string is "name/name" and
        // never matches a download folder path.
        localTheme.basePath = getString(R.string.theme_default);
        localTheme.thumb = "file:///android_asset/theme/thumb.jpg";
        String[] asset = {
                "file:///android_asset/theme/im_preview_1.jpg",
                "file:///android_asset/theme/im_preview_2.jpg"
        };
        localTheme.previews = new ArrayList<>();
        Collections.addAll(localTheme.previews, asset);
        themes.add(localTheme);
        // downloadDir is kept for onResume and addDownloadedTheme; listFiles() returns null for a
        // missing folder, which the check below covers.
        downloadDir = IconHelper.getDownloadDir(getContext());
        File f = new File(downloadDir);
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File inFile : files) {
                if (inFile.isDirectory()) {
                    // Each folder goes in at index 1, so the list ends reversed: folders returned
                    // as a, b, c appear as default, c, b, a.
                    addDownloadedTheme(inFile.getName());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        File f = new File(downloadDir);
        File[] files = f.listFiles();
        // Rescanning only adds folders not yet listed; entries leave the list only through
        // onPremiumRequested.
        boolean hasUpdate = false;
        if (files != null && files.length > 0) {
            for (File inFile : files) {
                if (inFile.isDirectory()) {
                    // found stays true only when no listed entry, the default included, has this
                    // folder's name.
                    boolean found = true;
                    for (ThemeInfo themeInfo : themes) {
                        if (themeInfo.name.equals(inFile.getName())) {
                            found = false;
                            break;
                        }
                    }
                    if (found) {
                        addDownloadedTheme(inFile.getName());
                        hasUpdate = true;
                    }
                }
            }
        }
        // A changed applied theme already redraws everything, so the else branch notifies only
        // when new folders were added and nothing else changed.
        if (!currentTheme.equals(AppPrefs.getThemePath(getContext()))) {
            currentTheme = AppPrefs.getThemePath(getContext());
            themeAdapter.currentTheme = currentTheme;
            themeAdapter.notifyDataSetChanged();
        } else if (hasUpdate) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView rv = view.findViewById(R.id.rv);
        // The applied path captured here is the baseline that onResume compares against.
        currentTheme = AppPrefs.getThemePath(getContext());
        themeAdapter = new ThemeListAdapter(imageLoader, themes, currentTheme, this);
        rv.setAdapter(themeAdapter);
        final GridLayoutManager lm = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 items span both columns, others take one.
                return themeAdapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        rv.setLayoutManager(lm);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_theme, container, false);
    }
}
