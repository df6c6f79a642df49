// Stand-in for Google Mobile Ads' AdListener: there is no ad network here, so no callback comes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
