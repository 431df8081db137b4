// Stand-in for the Google Mobile Ads library (no registry here serves it): it acts out an ad's life
// with no network. A load succeeds at once; show() is as if the user closed the ad straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Only onAdClosed fires in this stub, whereas the Google Mobile Ads library calls
            // onAdOpened first when the ad appears.
            listener.onAdClosed();
        }
    }
}
