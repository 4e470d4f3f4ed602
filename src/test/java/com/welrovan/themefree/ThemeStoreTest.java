/*
 * Drives the theme store's screens on a Robolectric phone. Each test builds activities, clicks
 * their real views, moves the loopers on through Phone, and then checks prefs, files, toasts,
 * broadcasts and started intents. The rule prepares the phone before every test and clears
 * StandIn.fill after it. openHub reaches the hub the way the launcher does, through the splash.
 * follow records each request it starts, so returnResult can later hand a result back to the
 * caller. installTheme and installCustom copy folders from StandInServer.DATA so that a theme
 * looks downloaded or user-made without any network traffic.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;
import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.theme.gallery.ColorAdapter;
import app.theme.gallery.ImageListAdapter;
import app.theme.gallery.ThemeListAdapter;
import app.theme3.CustomThemeFragment;
import app.theme3.DownloadedThemeFragment;
import app.theme4.ThemeListFragment;
import app.model2.ThemeInfo;
import dialogs.ConfirmDialog;
import server.StandInServer;

/**
 * The theme store's jobs, from the launcher icon on: the privacy policy, the theme hub, the online catalog, a
 * theme's detail screen, its download behind a rewarded ad, applying it, the Mine lists and the custom theme editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ThemeStoreTest {
    @Rule
    public final TestRule phone = readyPhone();

    /** A phone with the sample apps and the stand-in server, after the first start granted storage access; no ad after. */
    static TestRule readyPhone() {
        // The outer rule sets up first and tears down last. The inner before() therefore finds
        // Phone.app() ready, and after() runs while the phone still exists.
        return RuleChain.outerRule(Phone.withAppsAndServer()).around(new ExternalResource() {
            @Override
            protected void before() {
                // With read access granted up front, openHub() reaches the hub without the storage
                // dialog. The storage test takes the grant back itself.
                Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                // All-files access is looked up on the primary external storage; the first start measured the screen.
                org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
                // 720 by 1520 is the configured w360dp-h760dp at xhdpi, which is 2x: 360 × 2 = 720
                // and 760 × 2 = 1520.
                AppPrefs.setScreenSizes(Phone.app(), new int[]{720, 1520, 0});
            }

            @Override
            protected void after() {
                // StandIn.fill is static and outlives the test, so one test turning ads on would
                // otherwise give every later test an ad.
                StandIn.fill = false;
            }
        });
    }

    // A first start shows the policy; ticked and accepted, it is saved and the splash comes again.
    @Test
    public void firstStartAcceptsThePolicyAndStartsAgain() throws Exception {
        // setup() takes the splash through create, start and resume. With no accepted policy
        // stored, the splash starts ActivityPolicy and finishes itself.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityPolicy policy = (ActivityPolicy) Phone.follow(splash);
        assertTrue(splash.isFinishing());
        policy.findViewById(R.id.tv_ok).performClick();
        // The 400 ms advance lets the delayed showing of the dialog run before its visibility is
        // read.
        Phone.advance(400);
        assertEquals(View.VISIBLE, policy.policyDialog.getVisibility());
        policy.policyDialog.checkBox.setChecked(true);
        policy.policyDialog.okButton.performClick();
        Phone.advance(400);
        // apply_policy is the same flag that openHub writes directly to skip this screen.
        assertTrue(prefs().getBoolean("apply_policy", false));
        assertTrue(policy.isFinishing());
        // getNextStartedActivity takes the intent off the queue, so each nextStarted call sees the
        // next start in order.
        assertEquals(SplashActivity.class.getName(), nextStarted(policy).getComponent().getClassName());
    }

    @Test
    public void policyWithoutTheTickStaysOpen() throws Exception {
        ActivityPolicy policy = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        policy.findViewById(R.id.tv_ok).performClick();
        // The box is never ticked, so the OK press must be refused.
        policy.policyDialog.okButton.performClick();
        Phone.advance(400);
        assertFalse(prefs().getBoolean("apply_policy", false));
        assertFalse(policy.isFinishing());
        // The policy's own link opens the policy page.
        policy.findViewById(R.id.tv_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(policy).getAction());
    }

    // The storage dialog leads to what it asks for: the permission, and all-files access on Android 11+. Denied, the
    // hub closes; granted, it stays and the next open asks no more.
    @Test
    public void theStorageDialogLeadsToWhatItAsksForAndClearsOnceGranted() throws Exception {
        // Takes back the rule's grant and returns all-files access to MODE_DEFAULT, so every hub
        // open below shows the ConfirmDialog.
        Shadows.shadowOf(Phone.app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAppOpsManager appOps = Shadow.extract(Phone.app().getSystemService(AppOpsManager.class));
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Phone.app().getApplicationInfo().uid, Phone.app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        // The same flow runs twice: first the request is denied, then granted. Only the first hub
        // is expected to finish.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // openHub(false) skips the catalog wait, because the dialog is what this test needs.
            ActivityTheme hub = openHub(false);
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).actionButton.performClick();
            Phone.advance(400);
            // the permission's request, over the system's all-files access screen
            Intent permission = nextStarted(hub);
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, nextStarted(hub).getAction());
            // The permission intent is replayed into DexterActivity, so the test can answer the
            // system request itself.
            DexterActivity request = Robolectric.buildActivity(DexterActivity.class, permission).setup().get();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(request).getAction());
            // The shadows are updated before the answer arrives, so any check of the grants made
            // on the answer sees both of them.
            if (answer == PackageManager.PERMISSION_GRANTED) {
                Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Phone.app().getApplicationInfo().uid, Phone.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
            }
            // The answer comes in through the same callback the system would call.
            request.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{answer});
            Phone.advance(400);
            // A denied answer finishes the hub; a granted one leaves it open.
            assertEquals(answer == PackageManager.PERMISSION_DENIED, hub.isFinishing());
        }
        // reset() forgets earlier dialogs, so the null check below can only be about the next
        // open.
        ShadowDialog.reset();
        openHub(false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // With no ad from any network the splash opens the hub, once, on the Themes tab.
    @Test
    public void splashWithoutAdsOpensTheHubOnItsThemesTab() throws Exception {
        ActivityTheme hub = openHub();
        // Opening on the Themes tab means the list fragment is both current and visible.
        assertTrue(hub.settingView.currentFragment instanceof ThemeListFragment);
        assertTrue(hub.settingView.themesFragment.isVisible());
    }

    // The catalog's first page is listed, a tap opens the theme's detail screen with its previews.
    @Test
    public void catalogListsThemesAndOpensOneWithItsPreview() throws Exception {
        ActivityTheme hub = openHub();
        RecyclerView rv = hub.settingView.themesFragment.getView().findViewById(R.id.rv);
        // Phone.texts gathers the texts shown in the list. The first catalog page holds Ocean,
        // Sunset and Forest.
        assertTrue(Phone.texts(rv).containsAll(List.of("Ocean", "Sunset", "Forest")));
        ActivityShowTheme show = openRow(hub, rv, 0);
        // The list shows "Ocean", but the ThemeInfo carries the folder name "Ocean_blue".
        assertEquals("Ocean_blue", show.themeInfo.name);
        assertTrue(Phone.texts(show.detailView).contains("Ocean"));
        // A theme not yet on disk offers Download rather than Apply.
        assertEquals("Download", show.detailView.applyButton.getText().toString());
        assertEquals(2, show.themeInfo.previews.size());
    }

    @Test
    public void aMissingCatalogPageEndsThePaging() throws Exception {
        ActivityTheme hub = openHub();
        ThemeListFragment themes = hub.settingView.themesFragment;
        // The second page, listtheme2.txt, is not served. The wait ends once that request has been
        // made and the spinner is gone.
        themes.loadNextPage();
        Phone.runUntil(() -> StandInServer.requests.contains("/example-dev/mytheme/master/listtheme2.txt")
                && themes.loadingView.getVisibility() != View.VISIBLE, 10000);
        // The count is taken after the failed page, so any later page request would raise it.
        int asked = catalogRequests();
        themes.loadNextPage();
        // runUntil with a condition that is never true runs the phone for 300 ms as a plain wait;
        // its result is ignored.
        Phone.runUntil(() -> false, 300);
        assertEquals(asked, catalogRequests());
        // The failure leaves the three themes of page one in place.
        assertEquals(3, themes.themes.size());
    }

    @Test
    public void anUnreachableCatalogSaysSoAndDownloadedThemesAreLeftOut() throws Exception {
        // The server is stopped before the hub opens, so its first catalog request fails.
        // openHub(false) avoids waiting for a list that never comes.
        StandInServer.stop();
        ActivityTheme offline = openHub(false);
        ThemeListFragment themes = offline.settingView.themesFragment;
        Phone.runUntil(() -> themes.emptyText.getVisibility() == View.VISIBLE, 15000);
        assertEquals(Phone.app().getString(R.string.no_internet), themes.emptyText.getText().toString());

        // Once the server is back and Ocean_blue sits in the download folder, a new hub must leave
        // that theme out.
        Phone.startServer();
        installTheme("ocean", "Ocean_blue");
        ThemeListFragment online = openHub().settingView.themesFragment;
        // Of the three catalog themes, one is now on disk, so 3 − 1 = 2 are listed.
        assertEquals(2, online.themes.size());
        for (ThemeInfo info : online.themes) {
            assertFalse("Ocean_blue".equals(info.name));
        }
    }

    // The download waits for a rewarded ad; its reward downloads and unzips the theme and offers Apply.
    @Test
    public void rewardedAdDownloadsTheTheme() throws Exception {
        // Row 0 of the catalog is Ocean_blue, and it is not downloaded.
        ActivityShowTheme show = openCatalogTheme();
        // Set only after the detail screen is open, so that only this download's ad request is
        // served.
        StandIn.fill = true;
        watchAd(show);
        // The download folder is named after ThemeInfo.name, not the shown title.
        File folder = new File(IconHelper.getDownloadDir(show), "Ocean_blue");
        // The button turns to Apply only after the download and unzip have finished, hence the 15
        // s wait.
        assertTrue(Phone.runUntil(() -> "Apply".equals(show.detailView.applyButton.getText().toString()), 15000));
        assertTrue(new File(folder, "theme.json").isFile());
        assertTrue(new File(folder, "im_preview_1.jpg").isFile());
        // The zip does not stay on disk after unpacking.
        assertFalse(new File(IconHelper.getDownloadDir(show), "Ocean_blue.zip").exists());
    }

    @Test
    public void withoutAnAdTheThemeStaysLocked() throws Exception {
        ActivityShowTheme show = openCatalogTheme();
        // fill is false here because the rule resets it after each test, so the ad dialog's action
        // gets no ad.
        watchAd(show);
        // Gives the failed ad load time to show its toast.
        Phone.runUntil(() -> false, 500);
        assertEquals(Phone.app().getString(R.string.no_ads), ShadowToast.getTextOfLatestToast());
        assertEquals("Download", show.detailView.applyButton.getText().toString());
        assertFalse(new File(IconHelper.getDownloadDir(show), "Ocean_blue").exists());
    }

    @Test
    public void aFailedDownloadLeavesNothingBehind() throws Exception {
        ActivityShowTheme show = openCatalogTheme();
        // The ad is served, but the theme's file server is down, so the reward's download fails.
        StandInServer.stop();
        StandIn.fill = true;
        watchAd(show);
        assertTrue(Phone.runUntil(() -> Phone.app().getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals("Download", show.detailView.applyButton.getText().toString());
        assertFalse(new File(IconHelper.getDownloadDir(show), "Ocean_blue").exists());
    }

    // Apply sets the theme, its mask and wallpaper and tells the home screen; Default goes back.
    @Test
    public void applyingAThemeAndGoingBackToTheDefault() throws Exception {
        // installTheme places the folder exactly as a finished download would.
        File folder = installTheme("ocean", "Ocean_blue");
        ActivityTheme hub = openHub();
        // Mine row 0 is Default, so row 1 is the installed theme.
        ActivityShowTheme show = openMineRow(hub, 1);
        show.detailView.applyButton.performClick();
        Phone.advance(300);
        // Both prefs point into the theme folder: the folder itself, and its im_mark.png.
        assertEquals(folder.getPath(), AppPrefs.getThemePath(show));
        assertEquals(new File(folder, "im_mark.png").getAbsolutePath(), AppPrefs.getMarkPath(show));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(show)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // lastSettingChange reads the extra of the latest setting_change broadcast, which is what
        // the home screen is told.
        assertEquals(5, lastSettingChange());
        assertEquals(Phone.app().getString(R.string.done), ShadowToast.getTextOfLatestToast());

        ActivityShowTheme defaultTheme = openMineRow(hub, 0);
        defaultTheme.detailView.applyButton.performClick();
        // Applying Default empties both paths.
        assertEquals("", AppPrefs.getThemePath(show));
        assertEquals("", AppPrefs.getMarkPath(show));
        assertEquals(Phone.app().getString(R.string.done), ShadowToast.getTextOfLatestToast());
    }

    // The icon the theme names for an app, on a running and on a new home screen; Default gives the app's own back.
    @Test
    public void theAppliedThemesIconsShowOnTheHomeScreen() throws Exception {
        // settings.png in the theme folder is the icon the theme gives com.android.settings.
        String themed = new File(installTheme("ocean", "Ocean_blue"), "settings.png").getPath();
        // This home screen is already running when the theme is applied, so it must pick up the
        // change.
        HomeUser home = new HomeUser();
        ActivityTheme hub = openHub();
        openMineRow(hub, 1).detailView.applyButton.performClick();
        Phone.advance(300);
        assertEquals(themed, settingsIcon(home));
        home.close();
        // A home screen started after the apply must read the applied theme from what was stored.
        home = new HomeUser();
        assertEquals(themed, settingsIcon(home));
        openMineRow(hub, 0).detailView.applyButton.performClick();
        Phone.advance(300);
        // After Default, the settings app's item carries no theme icon path.
        assertNull(settingsIcon(home));
    }

    private static String settingsIcon(HomeUser home) {
        // Looks up the settings app's item on that home screen and reads the theme icon path it
        // holds.
        return ((launcher.item.AppInfo2) home.icon("com.android.settings").getApps()).iconPath;
    }

    @Test
    public void applyingTheAppliedOrABrokenThemeChangesNothing() throws Exception {
        File folder = installTheme("ocean", "Ocean_blue");
        File broken = installTheme("ocean", "Broken_one");
        // Without theme.json, Broken_one is a folder that cannot be applied.
        new File(broken, "theme.json").delete();
        // detail() opens each folder straight away, without going through the hub.
        ActivityShowTheme ocean = detail(folder);
        ocean.detailView.applyButton.performClick();
        // The second press finds Ocean_blue already applied and only says so with theme_apply.
        ocean.detailView.applyButton.performClick();
        assertEquals(Phone.app().getString(R.string.theme_apply), ShadowToast.getTextOfLatestToast());
        detail(broken).detailView.applyButton.performClick();
        assertEquals(Phone.app().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Neither the repeat nor the broken folder changed the stored theme.
        assertEquals(folder.getPath(), AppPrefs.getThemePath(ocean));
    }

    // The Mine tab lists the downloaded and the custom themes; a theme that isn't applied can be deleted.
    @Test
    public void mineListsMyThemesAndDeletesOne() throws Exception {
        File ocean = installTheme("ocean", "Ocean_blue");
        File custom = installCustom("Mine_1700000000000");
        ActivityTheme hub = openHub();
        showMine(hub);
        // The lists show the part of a folder name before the underscore: Ocean_blue is shown as
        // Ocean, and Mine_1700000000000 as Mine.
        DownloadedThemeFragment downloaded = hub.settingView.mineFragment.downloadedFragment;
        assertTrue(Phone.texts(downloaded.getView()).containsAll(List.of("Default", "Ocean")));

        // From the detail screen: its result takes the theme off the Mine list.
        ActivityShowTheme show = openMineRow(hub, 1);
        // Delete, then confirm. The detail screen finishes with a result that the hub must receive
        // to update its list.
        show.detailView.deleteButton.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).actionButton.performClick();
        assertTrue(show.isFinishing());
        // returnResult finds the original request in STARTED, which is why openMineRow goes
        // through follow.
        returnResult(hub, show);
        // The folder may be removed later than the click, so the test waits up to 5 s.
        assertTrue(Phone.runUntil(() -> !ocean.exists(), 5000));
        assertEquals(1, downloaded.themes.size());

        // From the custom list's own delete icon.
        CustomThemeFragment customs = showCustomTab(hub);
        assertTrue(Phone.texts(customs.getView()).containsAll(List.of("New Theme", "Mine")));
        RecyclerView rv = customs.getView().findViewById(R.id.rv);
        ((ThemeListAdapter.ThemeItemHolder) rv.findViewHolderForAdapterPosition(1)).view.getImPremium().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).actionButton.performClick();
        assertTrue(Phone.runUntil(() -> !custom.exists(), 5000));
        assertEquals(1, customs.themes.size());
    }

    @Test
    public void theAppliedThemeIsNeitherDeletedNorMarkedDeletable() throws Exception {
        File ocean = installTheme("ocean", "Ocean_blue");
        File custom = installCustom("Mine_1700000000000");
        // applyTheme returns true on success. The custom theme is applied before the hub loads, so
        // its row shows as applied.
        assertTrue(((com.welrovan.themefree.rm.MyApp) Phone.app()).applyTheme(custom.getPath()));
        ActivityTheme hub = openHub();
        showMine(hub);
        CustomThemeFragment customs = showCustomTab(hub);
        RecyclerView rv = customs.getView().findViewById(R.id.rv);
        ThemeListAdapter.ThemeItemHolder row = (ThemeListAdapter.ThemeItemHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals(Phone.app().getString(R.string.applied), row.view.subtitleText.getText().toString());
        row.view.getImPremium().performClick();
        // Whether a confirmation appears or not, confirming any that does shows the applied folder
        // still survives.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            ((ConfirmDialog) shown).actionButton.performClick();
        }
        Phone.runUntil(() -> false, 300);
        assertTrue(custom.exists());

        // The detail screen refuses with a message.
        assertTrue(((com.welrovan.themefree.rm.MyApp) Phone.app()).applyTheme(ocean.getPath()));
        ActivityShowTheme show = detail(ocean);
        show.detailView.deleteButton.performClick();
        // A MessageDialog appears instead of the confirmation, and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof dialogs.MessageDialog);
        assertFalse(show.isFinishing());
        assertTrue(ocean.exists());
    }

    // The editor saves a named theme with its mask and colour, which then opens in the detail screen.
    @Test
    public void customThemeIsSavedAndOpened() throws Exception {
        ActivityTheme hub = openHub();
        showMine(hub);
        CustomThemeFragment customs = showCustomTab(hub);
        RecyclerView rv = customs.getView().findViewById(R.id.rv);
        // Row 0, New Theme, starts the editor. follow records the request so the editor's result
        // can come back to the hub.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Phone.runUntil(() -> false, 300);
        ActivityCustomTheme editor = (ActivityCustomTheme) follow(hub);
        // The editor's item lists load asynchronously and must be filled before it can save.
        Phone.runUntil(() -> editor.editor.items.size() > 0, 10000);
        editor.editor.nameInput.setText("Sky");
        // After this click the test waits up to 20 s for the editor to finish, because saving
        // writes the theme files first.
        editor.findViewById(6546).performClick();
        assertTrue(Phone.runUntil(editor::isFinishing, 20000));
        // action_data carries the new folder name: the typed name followed by an underscore and a
        // suffix.
        String name = Shadows.shadowOf(editor).getResultIntent().getStringExtra("action_data");
        assertTrue(name.startsWith("Sky_"));
        File folder = new File(IconHelper.getCustomThemeDir(editor), name);
        for (String file : new String[]{"theme.json", "thumb.jpg", "im_preview.jpg", "im_mark.png"}) {
            assertTrue(file, new File(folder, file).isFile());
        }

        // Given the editor's result, the hub opens the new theme's detail screen, which follow
        // then picks up.
        returnResult(hub, editor);
        ActivityShowTheme show = (ActivityShowTheme) follow(hub);
        assertEquals(name, show.themeInfo.name);
        assertEquals("Apply", show.detailView.applyButton.getText().toString());
        // The custom list now holds the New Theme entry and Sky.
        assertEquals(2, customs.themes.size());
    }

    @Test
    public void editorWithoutANameSavesNothingAndKeepsTheChosenMaskColourAndBackground() throws Exception {
        ActivityCustomTheme editor = Robolectric.buildActivity(ActivityCustomTheme.class).setup().get();
        Phone.runUntil(() -> editor.editor.items.size() > 0, 10000);
        // With the name left empty, this click must neither save nor close.
        editor.findViewById(6546).performClick();
        Phone.runUntil(() -> false, 300);
        assertFalse(editor.isFinishing());
        String[] saved = new File(IconHelper.getCustomThemeDir(editor)).list();
        // File.list() returns null when the folder doesn't exist, so both null and empty mean
        // nothing was saved.
        assertTrue(saved == null || saved.length == 0);

        // The mask and the colour are picked from their lists: name, icons, mask, background, font, colour.
        android.view.ViewGroup form = (android.view.ViewGroup) editor.editor.scrollView.getChildAt(0);
        ((ImageListAdapter.ImageViewHolder) ((RecyclerView) form.getChildAt(5)).findViewHolderForAdapterPosition(1)).image.performClick();
        ((ColorAdapter.ColorViewHolder) ((RecyclerView) form.getChildAt(11)).findViewHolderForAdapterPosition(3)).image.performClick();
        String mask = "file:///android_asset/mark/" + Phone.app().getAssets().list("mark")[1];
        assertEquals(mask, editor.editor.thumbnailAdapter.themeDir);
        // Colour position 3 corresponds to colorList[2]. Masking with 0xffffff drops the alpha,
        // and %06X writes six upper-case hex digits, so for example 0xFF1E88E5 becomes "#1E88E5".
        String colour = String.format("#%06X", Phone.app().getResources().getIntArray(R.array.colorList)[2] & 0xffffff);
        // The background: a photo from the gallery, cropped to the screen.
        editor.editor.wallpaperView.performClick();
        // pickAndCrop plays back the gallery pick and the crop result with the ocean theme's
        // imageBg.jpg.
        Phone.pickAndCrop(editor, android.net.Uri.fromFile(new File(StandInServer.DATA, "theme/ocean/imageBg.jpg")));
        assertNotNull(editor.editor.wallpaperPath);
        editor.editor.nameInput.setText("Sky");
        editor.findViewById(6546).performClick();
        assertTrue(Phone.runUntil(editor::isFinishing, 20000));
        String name = Shadows.shadowOf(editor).getResultIntent().getStringExtra("action_data");
        String json = new String(Files.readAllBytes(new File(IconHelper.getCustomThemeDir(editor), name + "/theme.json").toPath()));
        assertTrue(json, json.contains("\"" + colour + "\""));
        assertTrue(json, json.contains("\"imageBg.jpg\""));
        // The background is copied into the saved folder under the name that theme.json uses for
        // it.
        assertTrue(new File(IconHelper.getCustomThemeDir(editor), name + "/imageBg.jpg").isFile());
    }

    // --- helpers ---

    static Intent nextStarted(Activity activity) {
        // Takes the intent off the queue, unlike the peek in follow.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static ActivityTheme openHub() throws Exception {
        return openHub(true);
    }

    /** The launcher icon after the policy was accepted: the splash, then the hub it opens. */
    static ActivityTheme openHub(boolean waitForCatalog) throws Exception {
        // Marks the policy as accepted so the splash goes on to the hub. commit() writes before
        // the splash reads it. rate is filled in only if it is absent, so a value a test set
        // beforehand survives.
        prefs().edit().putBoolean("apply_policy", true).commit();
        if (!prefs().contains("rate")) {
            prefs().edit().putString("rate", "never").commit();
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.runUntil(() -> false, 300);
        // The 7 s advance takes the splash past its wait for an ad; with none served, it starts
        // the hub.
        Phone.advance(7000);
        ActivityTheme hub = (ActivityTheme) Phone.follow(splash);
        // Only the hub was started: after it, the splash's queue is empty.
        assertNull(nextStarted(splash));
        if (waitForCatalog) {
            // Waits up to 15 s for the first catalog page, then advances 100 ms so that rows get
            // laid out.
            assertTrue(Phone.runUntil(() -> hub.settingView.themesFragment.themes.size() > 0, 15000));
            Phone.advance(100);
        }
        return hub;
    }

    private static ActivityShowTheme openRow(ActivityTheme hub, RecyclerView rv, int position) throws Exception {
        // The advance lets the list bind its rows; an unbound position gives a null holder.
        Phone.advance(100);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (ActivityShowTheme) follow(hub);
    }

    /**
     * Keyed by the activity instance that was started. returnResult looks up the request here by
     * the finishing activity.
     */
    private static final Map<Activity, Intent> STARTED = new HashMap<>();

    /** Starts what the activity asked for, keeping the request so that a result can come back to it. */
    private static Activity follow(Activity from) throws Exception {
        // The intent is peeked, not taken, so Phone.follow still finds it in the queue.
        Intent request = Shadows.shadowOf(from).peekNextStartedActivity();
        Activity next = Phone.follow(from);
        STARTED.put(next, request);
        return next;
    }

    private static void returnResult(Activity to, Activity from) {
        // For an activity not started through follow, STARTED.get gives null as the request.
        Shadows.shadowOf(to).receiveResult(STARTED.get(from), Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
        Phone.advance(100);
    }

    /** The detail screen of a theme folder, as the Mine list opens it. */
    private static ActivityShowTheme detail(File folder) {
        // The ThemeInfo is filled as the Mine list fills it for a local folder and passed as JSON
        // in action_data.
        ThemeInfo info = new ThemeInfo();
        info.basePath = folder.getParent();
        info.name = folder.getName();
        info.price = -1;
        info.previews = new ArrayList<>();
        Intent intent = new Intent(Phone.app(), ActivityShowTheme.class).putExtra("action_data", new Gson().toJson(info));
        return Robolectric.buildActivity(ActivityShowTheme.class, intent).setup().get();
    }

    private static ActivityShowTheme openCatalogTheme() throws Exception {
        ActivityTheme hub = openHub();
        return openRow(hub, hub.settingView.themesFragment.getView().findViewById(R.id.rv), 0);
    }

    /** Download, then "Watch now" in the dialog that asks for an ad. */
    private static void watchAd(ActivityShowTheme show) {
        // The apply button of a theme not yet downloaded first asks for an ad, and this message
        // confirms that dialog was shown.
        show.detailView.applyButton.performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Watch Ads to get free Theme", dialog.messageView.getText().toString());
        dialog.actionButton.performClick();
    }

    private static void showMine(ActivityTheme hub) {
        // The hub's tabs sit in the container with this id; tab 2 is Mine.
        TabLayout tabs = (TabLayout) ((android.view.ViewGroup) hub.findViewById(4454)).getChildAt(0);
        tabs.getTabAt(2).select();
        Phone.advance(300);
    }

    private static CustomThemeFragment showCustomTab(ActivityTheme hub) {
        // Mine has its own pager. Tab 1 is the custom list, and the assertion below makes sure the
        // pager actually moved there.
        ViewPager2 pager = hub.settingView.mineFragment.getView().findViewById(R.id.vp);
        ((TabLayout) hub.settingView.mineFragment.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Phone.advance(500);
        assertEquals(1, pager.getCurrentItem());
        return hub.settingView.mineFragment.customFragment;
    }

    private static ActivityShowTheme openMineRow(ActivityTheme hub, int position) throws Exception {
        // The tab is switched only when Mine isn't showing, so repeated calls leave the list as it
        // is.
        if (hub.settingView.mineFragment == null || !hub.settingView.mineFragment.isVisible()) {
            showMine(hub);
        }
        RecyclerView rv = hub.settingView.mineFragment.downloadedFragment.getView().findViewById(R.id.rv);
        return openRow(hub, rv, position);
    }

    /** A downloaded theme, as the download leaves it: the stand-in server's theme folder under its catalog name. */
    private static File installTheme(String source, String name) throws Exception {
        // The folder name can differ from the source folder, so one source can stand for several
        // themes.
        File folder = new File(IconHelper.getDownloadDir(Phone.app()), name);
        copy(new File(StandInServer.DATA, "theme/" + source), folder);
        return folder;
    }

    private static File installCustom(String name) throws Exception {
        File folder = new File(IconHelper.getCustomThemeDir(Phone.app()), name);
        copy(new File(StandInServer.DATA, "theme/sunset"), folder);
        // The editor saves im_preview.jpg, so the copied sunset preview is added under that name
        // as well.
        Files.copy(new File(folder, "im_preview_1.jpg").toPath(), new File(folder, "im_preview.jpg").toPath());
        return folder;
    }

    private static void copy(File from, File to) throws Exception {
        // Copies files one level deep. REPLACE_EXISTING lets the same folder be installed twice. A
        // missing source makes listFiles return null, and the loop then throws.
        to.mkdirs();
        for (File file : from.listFiles()) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static int catalogRequests() {
        int count = 0;
        for (String request : new ArrayList<>(StandInServer.requests)) {
            // Counts every catalog page request, the first page and later ones alike, by the
            // /listtheme part of its path.
            count += request.contains("/listtheme") ? 1 : 0;
        }
        return count;
    }

    static int lastSettingChange() {
        List<Intent> sent = new ArrayList<>(Shadows.shadowOf(Phone.app()).getBroadcastIntents());
        // Scans from the newest broadcast backwards. The result is -1 when no setting_change was
        // sent or it had no extra.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.welrovan.themefree.setting_change".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("data_id_notification", -1);
            }
        }
        return -1;
    }
}
