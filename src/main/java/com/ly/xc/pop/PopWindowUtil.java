/*
 * Builds and shows dialog-based pop-up windows. A Builder collects options (cancelable, dimmed
 * background, open animation) and applies them in create, which wraps a given view in a new
 * PopWindow; insertPop then shows it. The Builder keeps only the last window it created, so
 * closeWindow reaches that one alone.
 */
package com.ly.xc.pop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PopWindowUtil {
    private static final PopWindowUtil instance = new PopWindowUtil();

    public static PopWindowUtil getInstance() {
        return instance;
    }

    public void insertPop(PopWindow popWindow) {
        popWindow.show();
    }

    /** A window shown over the activity with one content view. */
    public static class PopWindow extends Dialog {
        PopWindow(Activity activity) {
            super(activity);
        }
    }

    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private boolean cover = true;
        private boolean hasOpenAnim = true;
        private PopWindow popWindow;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether the activity behind the content is dimmed. */
        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        public PopWindow create(View content) {
            popWindow = new PopWindow(activity);
            // requestWindowFeature must come before setContentView or the dialog throws; dropping
            // the title leaves only the content.
            popWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popWindow.setContentView(content);
            popWindow.setCancelable(cancelable);
            Window window = popWindow.getWindow();
            // Transparent, so only the content view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (cover) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 0.5 darkens the activity behind by half. The other branch clears the flag
                // explicitly because dialog themes normally set it.
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // An animation style of 0 means no window animation, so the window appears at once.
            window.setWindowAnimations(hasOpenAnim ? android.R.style.Animation_Dialog : 0);
            return popWindow;
        }

        /** Closes the window this Builder created, if it is showing. */
        public void closeWindow() {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }
}
