// Stand-in for the Google Mobile Ads library (no registry here serves it).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
