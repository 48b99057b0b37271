/*
 * Shows a three-column grid of 114 image addresses, an adaptive banner ad, a rate-this-app prompt,
 * a store link and a button that opens InfoPage. onCreate does this in order: it posts loadBanner
 * to run after layout, sizes a spacer to the banner height through getAdSize, sets up the rate
 * prompt and buttons, then fills imgArrylist and hands it to RecyclerViewAdapter. showInterstitial
 * and reloadInterstitialAds share a click counter and one interstitial slot, both held as static
 * fields of MainActivity, so the ad pacing is shared with any other screen that uses those fields.
 * onDestroy releases the banner that loadBanner created.
 */
package com.fennovia.motivation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    RecyclerView rcvMain;
    /**
     * Filled once in onCreate and handed to the adapter; list index i holds the address ending in
     * i + 1.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();

    /**
     * Holds the banner; its measured width decides the banner width in getAdSize.
     */
    private FrameLayout adContainerView;
    /**
     * Created only in loadBanner, so it stays null until the posted runnable has run.
     */
    private AdView adView;
    public static final String TAG_GOOGLE = "CheckGoogleAds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_secong_page);

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after the pending layout pass, so getAdSize can read the
        // container's real width instead of falling back to the screen width.
        adContainerView.post(
                () -> {
                    loadBanner();
                });
        TextView space = findViewById(R.id.SpaceAdsSecondPage);
        ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
        // This runs before layout, so the container width is still 0 and getAdSize uses the full
        // screen width. The spacer gets the banner height in pixels, e.g. an adaptive height of 60
        // dp at density 3 gives 180 px. The height is written into the view's existing params
        // before its first layout.
        spaceParams.height = getAdSize().getHeightInPixels(this);

        // Config(1, 4) means 1 day since install and 4 launches. It is set before the check below,
        // so the check in this onCreate already uses it.
        RateThisApp.init(new RateThisApp.Config(1, 4));
        // Records the launch and install state that showRateDialogIfNeeded reads on the next line,
        // so it must come first.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        Button textGoMarket = findViewById(R.id.textGoMarketSecondPage);
        textGoMarket.setOnClickListener(v-> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            // Restricts the intent to the com.android.vending package, so no other app, such as a
            // browser, can handle the link.
            intent.setPackage("com.android.vending");
            startActivity(intent);
        });

        LinearLayout clickPrivacy = findViewById(R.id.PrivacyClick);
        // Opens InfoPage on top of this screen without finishing it, so back returns here.
        clickPrivacy.setOnClickListener(v-> {
            Intent intent = new Intent(this, InfoPage.class);
            startActivity(intent);
        });

        imgArrylist.add("https://www.wallpapers.example/motivation/motivation1.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation2.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation3.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation4.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation5.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation6.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation7.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation8.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation9.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation10.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation11.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation12.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation13.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation14.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation15.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation16.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation17.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation18.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation19.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation20.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation21.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation22.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation23.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation24.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation25.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation26.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation27.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation28.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation29.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation30.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation31.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation32.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation33.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation34.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation35.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation36.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation37.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation38.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation39.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation40.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation41.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation42.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation43.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation44.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation45.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation46.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation47.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation48.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation49.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation50.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation51.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation52.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation53.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation54.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation55.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation56.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation57.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation58.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation59.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation60.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation61.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation62.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation63.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation64.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation65.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation66.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation67.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation68.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation69.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation70.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation71.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation72.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation73.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation74.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation75.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation76.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation77.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation78.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation79.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation80.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation81.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation82.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation83.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation84.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation85.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation86.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation87.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation88.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation89.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation90.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation91.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation92.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation93.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation94.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation95.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation96.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation97.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation98.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation99.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation100.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation101.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation102.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation103.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation104.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation105.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation106.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation107.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation108.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation109.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation110.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation111.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation112.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation113.jpg");
        imgArrylist.add("https://www.wallpapers.example/motivation/motivation114.jpg");

        rcvMain = findViewById(R.id.rcvMain);
        // Three columns per row, so the 114 entries fill 38 rows.
        rcvMain.setLayoutManager(new GridLayoutManager(this,3));
        // The adapter receives this activity as its context together with the list built above.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, imgArrylist);
        rcvMain.setAdapter(recyclerViewAdapter);
    }

    /**
     * Counts each call in the static MainActivity.clickCounterAd and acts only on even counts, so
     * every second call reaches the show: a counter at 3 becomes 4 and shows, then the next call
     * makes it 5 and does nothing. On an even count with no ad in the slot, the show is skipped
     * but a reload still starts.
     */
    public void showInterstitial() {
        MainActivity.clickCounterAd++;
        if (MainActivity.clickCounterAd%2 == 0) {
            if (MainActivity.mInterstitialAdSplash != null) {
                // show needs an activity to display over, so this screen is passed.
                MainActivity.mInterstitialAdSplash.show(SecongPage.this);
            }
            // Requests a replacement after the show, so a later even call does not reuse the ad
            // just shown. The load is asynchronous, so the slot keeps its old value until a
            // callback fires.
            reloadInterstitialAds();
        }
    }

    /**
     * Requests a new interstitial for the unit id in R.string.interstitial and stores the result
     * in the static MainActivity.mInterstitialAdSplash that showInterstitial reads.
     */
    public void reloadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String interstitialID = this.getResources().getString(R.string.interstitial);
        InterstitialAd.load(this,interstitialID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Overwrites whatever ad the shared slot held before.
                        MainActivity.mInterstitialAdSplash = interstitialAd;
                        Log.i(TAG_GOOGLE, "LOAD INTERSTITIAL (RELOAD)");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG_GOOGLE, "DON'T LOAD INTERSTITIAL (RELOAD) " + loadAdError.toString());
                        // Clearing the slot on failure makes showInterstitial skip the show until
                        // a later reload succeeds.
                        MainActivity.mInterstitialAdSplash = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Guard for the case where the activity is destroyed before the posted loadBanner has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a fresh AdView on each call and empties the container first, so only this banner sits
     * inside it. It then sizes the banner with getAdSize and starts the load.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(this.getResources().getString(R.string.banner_admob));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Both callbacks only log under TAG_GOOGLE. After a failed load the AdView stays in the
        // container, and the spacer keeps its reserved height in either case.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                 Log.d(TAG_GOOGLE, "ADAPTIVE BANNER ISN'T LOADED ON MAIN ACTIVITY: " + adError.toString());

            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "ADAPTIVE BANNER IS LOADING SUCCESSFULLY ON MAIN ACTIVITY");
            }
        });
    }

    /**
     * Converts the container width from pixels to dp, or the screen width while the container is
     * unmeasured, and asks the SDK for an anchored adaptive banner of that width in the current
     * orientation. For example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates toward zero rather than rounding.
        int adWidth = (int) (adWidthPixels / density);

        // Here the current orientation of the display is obtained and used to get the appropriate
        // ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
