/*
 * Builds the progress window's content in code: a white square spinner 40dp wide above a cancel
 * label. The constructor lays it out once. startAction must be called separately to make the
 * square turn.
 */
package com.ly.xc.pop.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Content of the progress window: a spinner and a cancel control, hidden when params holds
 * "hidecancel" = true. A click on cancel runs onCancel, if any.
 */
public class ProgressWindowHolder extends LinearLayout {
    private final View spinner;

    public ProgressWindowHolder(Context context, HashMap<String, Object> params, Runnable onCancel) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 40dp to pixels, for example 40 × 2.0 = 80 px at density 2. The cancel padding
        // follows from it: 40 px at the sides and 20 px top and bottom there.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        spinner = new View(context);
        spinner.setBackgroundColor(Color.WHITE);
        addView(spinner, new LayoutParams(size, size));

        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setPadding(size / 2, size / 4, size / 2, size / 4);
        cancel.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.run();
            }
        });
        // Only the Boolean true hides the label; the string "true" or a missing key leaves it
        // visible.
        if (params != null && Boolean.TRUE.equals(params.get("hidecancel"))) {
            cancel.setVisibility(GONE);
        }
        addView(cancel);
    }

    /** Starts the spinner turning. */
    public void startAction() {
        // Pivots at half the view's own size, so the square turns about its centre, one turn a
        // second without end.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
    }
}
