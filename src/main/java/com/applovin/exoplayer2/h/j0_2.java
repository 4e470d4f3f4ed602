/*
 * Callback whose constructor records a kind from 0 to 2 together with the owner c. The methods
 * never read kind and cast c to the owner they need. onLinksLoaded passes the links to
 * downloadThemes on the bridge's outer. onActivityResult reads the setup fragment's pendingRequest
 * and clears it before acting on it.
 */
package com.applovin.exoplayer2.h;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welrovan.themefree.HomeActivity;

import java.util.ArrayList;

import app.ui.BottomTabView;
import launcher.setup.SetupFragment;
import model.ThemeItem;
import themeui.ThemeTabsView;

/**
 * The app's callbacks that the code names j0_2 (kept under this package and name): the
 * constructor picks the kind, and c is the owner the callback reports to. BottomTabView reads
 * the ThemeTabsView from c itself.
 */
public final class j0_2 implements BottomTabView.TabListener, ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object c;

    /**
     * Kind 0: the bottom tabs of the theme screen.
     */
    public j0_2(ThemeTabsView tabsView) {
        this.kind = 0;
        this.c = tabsView;
    }

    /**
     * Kind 1: the list of weather animation packs has been read; the packs are downloaded.
     */
    public j0_2(HomeActivity.HomeBridgeImpl bridge) {
        this.kind = 1;
        this.c = bridge;
    }

    /**
     * Kind 2: the settings tab is back from a screen it opened (pendingRequest tells which).
     */
    public j0_2(SetupFragment fragment) {
        this.kind = 2;
        this.c = fragment;
    }

    /**
     * Valid only when the owner is a HomeBridgeImpl; any other owner fails the cast.
     */
    public void onLinksLoaded(ArrayList<ThemeItem> links) {
        ((HomeActivity.HomeBridgeImpl) c).outer.downloadThemes(links);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SetupFragment fragment = (SetupFragment) c;
        int request = fragment.pendingRequest;
        // The request is cleared before acting, so a second result for the same launch finds
        // STATE_NONE and does nothing.
        fragment.pendingRequest = SetupFragment.STATE_NONE;
        // Back from the home settings: the prompt is shown again, now telling to press Home when
        // this app was made the default launcher.
        if (request == 10) {
            // Only request 10 leads to an action. Any other value is simply cleared.
            fragment.showDefaultLauncherPrompt();
        }
    }
}
