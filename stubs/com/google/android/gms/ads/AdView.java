// Stand-in for Google Mobile Ads' banner: a plain empty view; there is no ad network here, so nothing fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No-op, unlike the library.
     */
    public void loadAd(AdRequest request) {
    }
}
