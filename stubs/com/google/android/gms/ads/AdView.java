// Stand-in for the Google Mobile Ads SDK's banner AdView (an ad service, not rebuilt here): a plain
// grey view that holds the banner's place, so that showing and hiding it can be seen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Empty body: the real AdView starts fetching a banner here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
