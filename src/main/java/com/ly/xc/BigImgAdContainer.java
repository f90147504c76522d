/*
 * A frame layout that reports each touch-down anywhere inside it, including on its ad child, to an
 * optional listener, then dispatches the event normally so the ad still gets the tap.
 */
package com.ly.xc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BigImgAdContainer extends FrameLayout {
    public BigImgAdContainer(Context context) {
        super(context);
    }

    public interface AdClickListener {
        void onClick();
    }

    private AdClickListener mAdClickListener;

    public void setAdClickListener(AdClickListener adClickListener) {
        mAdClickListener = adClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mAdClickListener != null) {
                mAdClickListener.onClick();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
