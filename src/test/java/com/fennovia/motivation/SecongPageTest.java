/*
 * Drives the wallpaper grid under Robolectric and checks what it shows and what it starts: the
 * 114-cell grid, the tap that opens the pager, the interstitial on the second showInterstitial
 * call, the banner and its spacer, when the rate dialog appears, and the store and privacy links.
 * The tests share the tap counter and the loaded ad through MainActivity's static fields, which
 * the @Before method resets. The helpers idle the main looper so that posted ad answers arrive.
 */
package com.fennovia.motivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kobakei.ratethisapp.RateThisApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** The wallpaper grid and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    /**
     * Without this reset, a tap counted or an ad loaded in another test would change which call
     * shows the ad.
     */
    @Before
    public void resetSharedInterstitialState() {
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAdSplash = null;
    }

    /**
     * Runs every message posted to the main looper, which is how ad load answers get delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the grid through create, start and resume; the idle then delivers the loads it
     * posted.
     */
    static SecongPage launchGrid() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        idle();
        return page;
    }

    /**
     * With no active network, the next ad load answers with a network error instead of an ad.
     */
    static void cutNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * The store buttons in the grid and in the pager must both build this one view intent, aimed
     * at the store app.
     */
    static void assertOpensStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                intent.getDataString());
    }

    @Test
    public void gridShowsAllWallpapersInThreeColumnsWithPlaceholder() {
        SecongPage page = launchGrid();
        RecyclerView rcvMain = page.findViewById(R.id.rcvMain);
        // The first and last entries show the list runs from motivation1 to motivation114 in that
        // order.
        assertEquals(114, rcvMain.getAdapter().getItemCount());
        assertTrue(page.imgArrylist.get(0).endsWith("/motivation1.jpg"));
        assertTrue(page.imgArrylist.get(113).endsWith("/motivation114.jpg"));
        assertEquals(3, ((GridLayoutManager) rcvMain.getLayoutManager()).getSpanCount());
        ImageView cell = (ImageView) rcvMain.findViewHolderForAdapterPosition(2).itemView;
        // Cell 2 has the same top as cell 0, which shows that three cells share the first row.
        assertEquals(rcvMain.getChildAt(0).getTop(), cell.getTop());
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void tappingCellOpensPagerWithListAndPosition() {
        SecongPage page = launchGrid();
        RecyclerView rcvMain = page.findViewById(R.id.rcvMain);
        // Position 4 is used so that the pos extra differs from 0 and from the -1 default read
        // below.
        rcvMain.findViewHolderForAdapterPosition(4).itemView.performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page.imgArrylist, intent.getStringArrayListExtra("list"));
        assertEquals(4, intent.getIntExtra("pos", -1));
        // One tap counts once, through showInterstitial, before the pager starts.
        assertEquals(1, MainActivity.clickCounterAd);
    }

    /**
     * Checks the alternate-call rhythm. The first call shows nothing. The second shows the loaded
     * ad and loads a new one. The fourth does the same, but without network, so the reload fails.
     */
    @Test
    public void everySecondTapShowsLoadedInterstitialAndReloads() {
        SecongPage page = launchGrid();
        // The launcher does not run here, so the ad is loaded by hand and the idle delivers it.
        page.reloadInterstitialAds();
        idle();
        InterstitialAd loaded = MainActivity.mInterstitialAdSplash;
        assertNotNull(loaded);

        page.showInterstitial();
        assertNull(ShadowDialog.getLatestDialog());
        // The counter reaches 2, so the ad shows as a dialog and a new load starts; the idle then
        // delivers a different ad object.
        page.showInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        idle();
        assertNotNull(MainActivity.mInterstitialAdSplash);
        assertNotSame(loaded, MainActivity.mInterstitialAdSplash);

        ad.dismiss();
        // The fourth call shows the reloaded ad, and its own reload now fails, leaving the field
        // null.
        cutNetwork();
        page.showInterstitial();
        page.showInterstitial();
        idle();
        assertNull(MainActivity.mInterstitialAdSplash);
    }

    @Test
    public void bannerFillsContainerAndSpacerTakesItsHeight() {
        SecongPage page = launchGrid();
        FrameLayout container = page.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertTrue(banner.getHeight() > 0);
        // The spacer must take exactly the banner's measured height, so the two line up.
        assertEquals(banner.getHeight(), page.findViewById(R.id.SpaceAdsSecondPage).getHeight());
    }

    /**
     * A banner load that answers after destroy must log nothing under the ads tag. Per
     * AdView.destroy, the listener is replaced, so the late answer reaches no one.
     */
    @Test
    public void destroyedGridsBannerReportsNothingMore() {
        ActivityController<SecongPage> grid = Robolectric.buildActivity(SecongPage.class).setup();
        FrameLayout container = grid.get().findViewById(R.id.ad_view_container);
        ShadowLog.clear();
        // The banner's next load is still under way when the user leaves the screen.
        ((AdView) container.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        // The load's answer is still waiting in the looper while destroy runs; only the idle after
        // it delivers that answer.
        grid.pause().stop().destroy();
        idle();
        assertTrue(ShadowLog.getLogsForTag(SecongPage.TAG_GOOGLE).isEmpty());
    }

    /**
     * With the install two days back, launches one to three show nothing and the fourth shows the
     * dialog. The grid must apply its own Config on each create, because the fourth launch starts
     * from the library default.
     */
    @Test
    public void rateDialogShowsOnFourthLaunchOnceInstalledADayAgo() {
        // Set before any launch, since the rate check reads firstInstallTime on each launch.
        setInstalledDaysAgo(2);
        for (int launch = 1; launch <= 3; launch++) {
            launchGrid();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // The fourth launch is the first in a new app process, which starts at the library's default config.
        RateThisApp.init(new RateThisApp.Config(7, 10));
        // The dialog shows only if the grid re-applies its own Config over the default of 7 days
        // and 10 launches.
        launchGrid();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateDialogWaitsForTheInstallDay() {
        // Installed today, four launches, which is enough in the previous test, still show no
        // dialog.
        setInstalledDaysAgo(0);
        for (int launch = 1; launch <= 4; launch++) {
            launchGrid();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void setInstalledDaysAgo(int days) {
        Context context = RuntimeEnvironment.getApplication();
        // The package info is edited in place, so getPackageInfo in RateThisApp sees the
        // back-dated firstInstallTime.
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
    }

    @Test
    public void storeButtonsOpenDeveloperPageInStoreApp() {
        SecongPage page = launchGrid();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertOpensStorePage(shadowOf(page).getNextStartedActivity());

        // Reuses the pager helper so that both store buttons are checked against one expected
        // intent.
        WallpaerPagerActivity pager = WallpaerPagerActivityTest.launchPager(0);
        pager.findViewById(R.id.textButton2).performClick();
        assertOpensStorePage(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void privacyOpensInfoPageWithPrivacyText() {
        SecongPage page = launchGrid();
        page.findViewById(R.id.PrivacyClick).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), intent.getComponent().getClassName());

        // The started intent builds the InfoPage, and its privacyText must show the privacy_text
        // string.
        InfoPage info = Robolectric.buildActivity(InfoPage.class, intent).setup().get();
        TextView text = info.findViewById(R.id.privacyText);
        assertEquals(info.getString(R.string.privacy_text), text.getText().toString());
    }
}
