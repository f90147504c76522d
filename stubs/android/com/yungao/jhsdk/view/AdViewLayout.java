package com.yungao.jhsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Yungao aggregator's banner layout: a FrameLayout the banner is put into. */
public class AdViewLayout extends FrameLayout {
    public AdViewLayout(Context context) {
        super(context);
    }
}
