// Stand-in for the ads SDK's banner view, which this project can't use here: a plain box that takes
// the place of a banner in a layout. It shows no ad and contacts no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
