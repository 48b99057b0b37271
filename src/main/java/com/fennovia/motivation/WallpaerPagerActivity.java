/*
 * Shows a swipeable pager of image addresses passed in the starting Intent, opened at the page
 * named by the "pos" extra, with an adaptive banner, a store link and a back control. onCreate
 * reserves the banner height in a spacer, posts loadBanner to run after layout, and builds the
 * PagerAdapter from the "list" extra. When the banner loads, its listener hides the spacer.
 * onDestroy releases the banner.
 */
package com.fennovia.motivation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    ViewPager viewpager;
    ArrayList<String> allImageList = new ArrayList<>();

    /**
     * Start page index taken from the "pos" extra, or 0 when the extra is absent.
     */
    int pos;

    private FrameLayout adContainerViewFullWallpaper;
    private AdView adView;
    public static final String TAG_GOOGLE = "CheckGoogleAds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaer_pager);

        adContainerViewFullWallpaper = findViewById(R.id.ad_view_container_full_wallpaper);
        adContainerViewFullWallpaper.post(
                () -> {
                    loadBanner();
                });
        TextView space = findViewById(R.id.space_ad_full_wallpaper);
        ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
        // This is measured before layout, so the height comes from the full screen width. It holds
        // room for the banner until onAdLoaded hides the spacer.
        spaceParams.height = getAdSize().getHeightInPixels(this);

        pos = getIntent().getIntExtra("pos", 0);
        // Replaces the field's empty list with the one from the Intent; it is null if the caller
        // put no "list" extra.
        allImageList = getIntent().getStringArrayListExtra("list");

        viewpager = findViewById(R.id.viewPager);
        PagerAdapter adapter = new PagerAdapter(WallpaerPagerActivity.this, allImageList);
        viewpager.setAdapter(adapter);
        // Called after setAdapter so the index refers to an existing page.
        viewpager.setCurrentItem(pos);

        Button textGoMarket = findViewById(R.id.textButton2);
        textGoMarket.setOnClickListener(v-> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        });

        LinearLayout linerImageBack = findViewById(R.id.linerImageBack);
        linerImageBack.setOnClickListener(v-> {
            // Performs the system back action, so this control behaves like the device back
            // button.
            onBackPressed();
        });

    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before the posted loadBanner has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(this.getResources().getString(R.string.banner_admob));
        adContainerViewFullWallpaper.removeAllViews();
        adContainerViewFullWallpaper.addView(adView);

        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "Adaptive banner is loaded on WallpaperPagerActivity");
                // Once the banner shows, GONE removes the spacer that held its height from the
                // layout. After a failed load the spacer keeps its reserved height.
                TextView space = findViewById(R.id.space_ad_full_wallpaper);
                space.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d(TAG_GOOGLE, "Adaptive banner is NOT loaded on WallpaperPagerActivity " + adError.toString());
            }
        });
    }

    /**
     * Takes the container width in px, or the screen width while the container is still 0 wide,
     * divides it by the density and truncates the result to whole dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerViewFullWallpaper.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Here the current orientation of the display is obtained and used to get the appropriate
        // ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
