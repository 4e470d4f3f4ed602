/*
 * Adds a clock card to a widget page and turns that page away and back. The card must be active,
 * and redraw its face on each minute tick, only while its page is shown.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.folder.ClockCardView;

/** The clocks on the home screen live while their page is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LiveClockTest {
    @Rule
    public final TestRule phone = Phone.withAppsAndServer();

    @Test
    public void aClockRunsAndTicksOnlyWhileItsPageIsShown() throws Exception {
        WidgetHome screen = WidgetHome.start();
        ClockCardView card = (ClockCardView) screen.add(R.string.clock);
        // Active: its second hand spins (setAnimating), and each minute's tick redraws its face.
        assertTrue(card.active);
        Drawable face = card.icon.getDrawable();
        tick();
        assertNotSame(face, card.icon.getDrawable());

        // On another page the hand stops and the ticks leave the face alone.
        screen.turnPage(true);
        assertFalse(card.active);
        face = card.icon.getDrawable();
        tick();
        assertSame(face, card.icon.getDrawable());

        // Back on the widget page it runs again.
        screen.turnPage(false);
        assertTrue(card.active);
    }

    private static void tick() {
        // ACTION_TIME_TICK is the system's per-minute broadcast. The 100 ms lets receivers run and
        // swap the face drawable, which the test compares by identity.
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Phone.advance(100);
    }
}
