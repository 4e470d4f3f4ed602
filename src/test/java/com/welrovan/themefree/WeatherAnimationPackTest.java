/*
 * Runs the weather animation-pack download the way the weather card's switch starts it, without
 * the card: a TaskRunnable on its own thread fetches the pack list and reports through a
 * HomeMessageHandler to the activity's result listener. The test then checks the server requests
 * and the anim folder. A pack that unzips is stored under its title, and a pack that fails leaves
 * no folder.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.applovin.exoplayer2.h.j0_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.api.client.TaskRunnable;
import app.icons.HomeMessageHandler;
import app.icons.IconHelper;
import model.ThemeItem;
import server.StandInServer;

/**
 * The weather animation packs (LinkAnimWeather.txt), as the weather card's switch fetches them (its download through
 * the switch is WeatherWidgetTest's): each pack goes to anim/&lt;title&gt;, one that fails is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WeatherAnimationPackTest {
    /**
     * Kept in a field so tearDown can close it even when the test fails partway through.
     */
    private HomeUser home;

    @After
    public void tearDown() {
        StandInServer.stop();
        // Null when the test failed before HomeUser was built.
        if (home != null) {
            home.close();
        }
    }

    @Test
    public void eachPackIsUnzippedIntoItsFolderAndAFailedOneIsSkipped() throws Exception {
        Phone.startServer();
        home = new HomeUser();
        HomeActivity activity = home.activity;
        // What WeatherToggleClickListener starts when no pack is on the phone yet.
        activity.loadingDialog.showMessage(R.string.downloading);
        activity.downloadIndex = 0;
        ArrayList<ThemeItem> packs = new ArrayList<>();
        j0_2 downloaded = new j0_2((HomeActivity.HomeBridgeImpl) activity.resultListener);
        // Runs on a plain thread, while the Handler delivers results back to the looper of the
        // test thread.
        new Thread(new TaskRunnable(packs, new Handler(new HomeMessageHandler(downloaded, packs)))).start();

        // cloud.zip being asked for and the dialog being closed together mean the whole run has
        // finished.
        assertTrue(Phone.waitFor(() -> StandInServer.requests.contains("/s/cloud.zip") && !activity.loadingDialog.isShowing(), 10000));
        // rain.zip was asked for as well, yet it gets no folder below, so its failure was skipped
        // and did not stop the run.
        assertTrue(StandInServer.requests.contains("/s/rain.zip"));
        File anim = new File(IconHelper.getAnimDir(activity));
        String[] names = anim.list();
        // File.list gives no fixed order, so names are sorted before comparing.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"cloud"}, names);
        String[] frames = new File(anim, "cloud").list();
        Arrays.sort(frames);
        assertArrayEquals(new String[]{"frame_0.png", "frame_1.png"}, frames);
        assertFalse(new File(anim, "rain").exists());
    }
}
