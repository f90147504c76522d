package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for GDT's template ad view: render() shows a blue block of the ad's size. */
public class NativeExpressADView extends FrameLayout {
    private ADSize adSize = new ADSize(ADSize.FULL_WIDTH, 200);

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    /**
     * GDT's render() draws the ad, calling its listener; this only sizes and tints it.
     */
    public void render() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (adSize.height * density));
        if (adSize.width == ADSize.FULL_WIDTH) {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            setMinimumWidth((int) (adSize.width * density));
        }
        setBackgroundColor(0xFF1E88E5);
        requestLayout();
    }
}
