/*
 * Starts an interstitial load and starts SecongPage without waiting for the answer, then finishes.
 * The load's callback therefore runs after this activity has gone, and it can report only through
 * the static field.
 */
package com.fennovia.motivation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The launcher: loads the first interstitial, opens the wallpaper grid and finishes. The static
 * fields hold the interstitial state that SecongPage shares.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the count outlives this activity and is seen by the grid. It starts at 0 in each
     * process, and this class never changes it.
     */
    public static int clickCounterAd;
    /**
     * Null until the load answers, and null again after a failed load, so a reader must check for
     * null before showing it.
     */
    public static InterstitialAd mInterstitialAdSplash;
    public static final String TAG_GOOGLE = "CheckGoogleAds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();
        String interstitialID = this.getResources().getString(R.string.interstitial);
        // The answer arrives later on the main thread, after finish(), so the callback writes only
        // the static field and touches no view of this activity.
        InterstitialAd.load(this, interstitialID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAdSplash = interstitialAd;
                        Log.i(TAG_GOOGLE, "LOAD INTERSTITIAL (SPLASH)");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG_GOOGLE, "DON'T LOAD INTERSTITIAL (SPLASH) " + loadAdError.toString());
                        mInterstitialAdSplash = null;
                    }
                });

        // No layout is set, so the launcher shows nothing. finish() takes it off the back stack,
        // so Back from the grid does not return here.
        startActivity(new Intent(this, SecongPage.class));
        finish();
    }
}
