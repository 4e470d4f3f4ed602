/*
 * Shows user-made themes from the custom theme folder in a two-column grid, with a null entry at
 * index 0 that starts creating a new theme. onCreate builds the list, onViewCreated wraps it in
 * ThemeListAdapter, and onResume refreshes the applied-theme marker, so they rely on lifecycle
 * order. The host must set themeApplier and imageLoader before the view is created. The adapter
 * calls back onThemeSelected to open or create a theme and onPremiumRequested to delete one after
 * confirmation.
 */
package app.theme3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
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

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityCustomTheme;

import dialogs.ActionCallback;
import dialogs.ConfirmDialog2;

import app.theme.ui.ColorOkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import ads.AdManager;

import app.callbacks.UnlockCallback;

import contract.ResultContract;

public class CustomThemeFragment extends Fragment implements ThemeListAdapter.ThemeActionListener {
    /**
     * Index 0 holds the null placeholder added in onCreate; real entries follow it, sorted by
     * suffix.
     */
    public ArrayList<ThemeInfo> themes;
    public NativeAdHolder imageLoader;
    public String currentTheme;
    public ThemeListAdapter themeAdapter;
    public ColorOkListener themeApplier;
    public String themesDir;
    /**
     * Registered while the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is created; it starts ActivityCustomTheme and passes the result to a
     * ColorOkListener bound to this fragment.
     */
    public final ActivityResultLauncher<Intent> deleteResultLauncher = registerForActivityResult(
            new ResultContract(), new ColorOkListener(this));

    /**
     * The suffix runs from the last underscore to the end, so folder "Blue_42" gets suffix "_42";
     * a name with no underscore yields null and its folder is not listed. Only one preview,
     * im_preview.jpg, is expected.
     */
    public final ThemeInfo createThemeInfo(String themeName) {
        int idx = themeName.lastIndexOf("_");
        if (idx < 0) {
            return null;
        }
        ThemeInfo theme = new ThemeInfo();
        theme.suffix = themeName.substring(idx);
        theme.basePath = themesDir;
        theme.name = themeName;
        theme.price = -1;
        theme.thumb = themesDir + "/" + themeName + "/thumb.jpg";
        ArrayList<String> previews = new ArrayList<>();
        previews.add(themesDir + "/" + themeName + "/im_preview.jpg");
        theme.previews = previews;
        return theme;
    }

    @Override
    public void onPremiumRequested(final int position, final ThemeInfo themeInfo) {
        if (getContext() == null) {
            return;
        }
        // As in the downloaded list, the applied theme is not deleted.
        if (AppPrefs.getThemePath(getContext()).equals(themeInfo.basePath + "/" + themeInfo.name)) {
            return;
        }
        // The dialog shows the name before the first underscore, e.g. "Blue_42" shows "Blue"; a
        // name starting with an underscore is shown whole because idx must be above 0.
        final int idx = themeInfo.name.indexOf("_");
        String name = idx > 0 ? themeInfo.name.substring(0, idx) : themeInfo.name;
        new ConfirmDialog2(getContext(), getString(R.string.delete) + " \"" + name + "\"?",
                getString(R.string.content_del_theme), getString(R.string.delete), new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // The folder is deleted in the background while the entry leaves the list
                        // at once; remove(Object) drops the first entry equal to themeInfo.
                        IconHelper.deleteFolderInBackground(themeInfo.basePath + "/" + themeInfo.name, true);
                        themes.remove(themeInfo);
                        themeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        ).show();
    }

    @Override
    public void onThemeSelected(final int position, final ThemeInfo themeInfo) {
        // A null entry is the index 0 placeholder. With an attached activity an ad is shown first
        // and the editor opens once the ad is skipped, fails or closes; shown and clicked events
        // do nothing.
        if (themeInfo != null) {
            themeApplier.launchShowTheme(themeInfo);
        } else {
            if (getActivity() != null) {
                AdManager.getInstance().showAd(getActivity(), new UnlockCallback() {
                    @Override
                    public void onAdSkipped() {
                        launchCustomTheme();
                    }

                    @Override
                    public void onAdFailed() {
                        launchCustomTheme();
                    }

                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdClosed() {
                        launchCustomTheme();
                        // Loads the next ad after the editor has been launched.
                        AdManager.getInstance().loadAd(getContext(), null);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    private void launchCustomTheme() {
                        deleteResultLauncher.launch(new Intent(CustomThemeFragment.this.getContext(), ActivityCustomTheme.class), null);
                    }
                });
            }else {
                // Without an activity the ad step is skipped and the editor opens directly.
                deleteResultLauncher.launch(new Intent(CustomThemeFragment.this.getContext(), ActivityCustomTheme.class), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the applied theme path differs from the one last seen, for instance
        // after a theme was applied from another screen.
        if (!currentTheme.equals(AppPrefs.getThemePath(getContext()))) {
            currentTheme = AppPrefs.getThemePath(getContext());
            themeAdapter.currentTheme = currentTheme;
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView rv = view.findViewById(R.id.rv);
        currentTheme = AppPrefs.getThemePath(getContext());
        themeAdapter = new ThemeListAdapter(imageLoader, themes, currentTheme, this);
        rv.setAdapter(themeAdapter);
        final GridLayoutManager lm = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 fill both columns; every other item takes one of the two.
                return themeAdapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        rv.setLayoutManager(lm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themes = new ArrayList<>();
        themes.add(null);
        // listFiles() returns null when the folder is missing or unreadable, which the null check
        // below covers; only folders are considered.
        themesDir = IconHelper.getCustomThemeDir(getContext());
        File f = new File(themesDir);
        File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File inFile : files) {
                if (inFile.isDirectory()) {
                    ThemeInfo theme = createThemeInfo(inFile.getName());
                    if (theme != null) {
                        themes.add(theme);
                    }
                }
            }
            // Only the entries after the null placeholder are sorted with ThemeNameComparator, so
            // the placeholder stays at index 0.
            Collections.sort(themes.subList(1, themes.size()), ThemeNameComparator.COMPARATOR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_theme, container, false);
    }
}
