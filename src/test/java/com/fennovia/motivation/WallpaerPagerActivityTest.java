/*
 * Launches the pager with a fixed list of three URLs. It checks that the pager opens at the pos
 * extra with one page per URL, that the banner spacer hides only once the banner loads, and that
 * the back control finishes it. SecongPageTest also uses launchPager to reach the pager's store
 * button.
 */
package com.fennovia.motivation;

import static com.fennovia.motivation.SecongPageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen pager. */
@RunWith(RobolectricTestRunner.class)
public class WallpaerPagerActivityTest {

    static final ArrayList<String> URLS = new ArrayList<>(Arrays.asList(
            "https://www.wallpapers.example/motivation/motivation1.jpg",
            "https://www.wallpapers.example/motivation/motivation2.jpg",
            "https://www.wallpapers.example/motivation/motivation3.jpg"));

    /**
     * Sets the same "list" and "pos" extras that a grid tap sends, so the pager is tested without
     * the grid.
     */
    static WallpaerPagerActivity launchPager(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putStringArrayListExtra("list", URLS)
                .putExtra("pos", pos);
        // The idle delivers the banner load posted during setup, which the spacer test depends on.
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        idle();
        return pager;
    }

    @Test
    public void pagerShowsOnePagePerUrlStartingAtPos() {
        WallpaerPagerActivity pager = launchPager(2);
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(2, viewPager.getCurrentItem());
        ImageView shown = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with pos 2 that is the third page.
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                shown = (ImageView) viewPager.getChildAt(i);
            }
        }
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void spacerHidesOnceBannerLoadsAndStaysWithoutNetwork() {
        // With the default network the banner loads during the helper's idle, and the spacer
        // becomes GONE.
        assertEquals(View.GONE, launchPager(0).findViewById(R.id.space_ad_full_wallpaper).getVisibility());

        SecongPageTest.cutNetwork();
        // The network is cut only after the first launch, so only this second banner load fails
        // and the spacer stays VISIBLE.
        assertEquals(View.VISIBLE, launchPager(0).findViewById(R.id.space_ad_full_wallpaper).getVisibility());
    }

    @Test
    public void backFinishesPager() {
        WallpaerPagerActivity pager = launchPager(0);
        // The back control must finish the pager.
        pager.findViewById(R.id.linerImageBack).performClick();
        assertTrue(pager.isFinishing());
    }
}
