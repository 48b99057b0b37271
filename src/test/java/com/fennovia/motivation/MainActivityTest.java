/*
 * Runs the launcher under Robolectric and checks the hand-off. After setup it is already
 * finishing. The interstitial reaches the static field only once the main looper is idled. The
 * intent it started builds a SecongPage whose grid has an adapter.
 */
package com.fennovia.motivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher loads the interstitial and hands over to the wallpaper grid. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchLoadsInterstitialAndOpensGrid() {
        // Cleared first, so an ad left behind by an earlier test cannot make the later
        // assertNotNull pass.
        MainActivity.mInterstitialAdSplash = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(main.get().isFinishing());
        // The ad load answers through a message posted to the main looper, so the field stays null
        // until this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAdSplash);

        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        // The captured intent is used to build the grid, so the grid is started exactly as the
        // launcher started it.
        SecongPage grid = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rcvMain = grid.findViewById(R.id.rcvMain);
        assertNotNull(rcvMain.getAdapter());
    }
}
