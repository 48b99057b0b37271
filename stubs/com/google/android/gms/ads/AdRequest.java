// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** How a stand-in load ends: with null once the ad has loaded, else with the error. */
    public interface Answer {
        void onAnswer(LoadAdError error);
    }

    /**
     * Answers later on the main thread, never inside this call: it fails when the device has no
     * active network, else the ad loads.
     */
    public void load(Context context, Answer answer) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        LoadAdError error = network != null && network.isConnected()
                ? null : new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No network connection");
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(error));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
