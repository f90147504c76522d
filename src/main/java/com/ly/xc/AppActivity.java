/*
 * Hosts the Cocos2d-x game and links it to analytics, location and ad code. onCreate initializes
 * Umeng, publishes itself as GameAction.app and starts SDKWrapper, then requests permissions and
 * starts GPS only once all of them are granted. Lifecycle callbacks are forwarded to SDKWrapper,
 * and LYClickManager is told of page start, end and exit. The game can show a bottom banner and a
 * big image ad whose position is scaled from design coordinates to the screen; both live in the
 * activity's content view and are each created lazily once, then only shown or hidden.
 */
package com.ly.xc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.statistics.LYClickManager;
import com.ly.statistics.util.LogUtils;
import com.ly.xc.pop.PopWindowUtil;
import com.ly.xc.pop.holder.ProgressWindowHolder;
import com.ly.xc.util.AdUtils;
import com.ly.xc.util.DeviceUtils;
import com.ly.xc.util.GpsUtil;
import com.ly.xc.util.PermissionUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.StringUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.yungao.jhsdk.interfaces.AdViewBannerListener;
import com.yungao.jhsdk.manager.AdViewBannerManager;
import com.yungao.jhsdk.model.natives.NativeAdModel;
import com.ly.xc.util.SharedPreferencesUtil;
import com.yungao.jhsdk.view.AdViewLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set on the first banner request and never cleared, so only the first showBanner call
     * requests an ad; later calls just show the existing layout.
     */
    boolean isRequestBanner;
    /**
     * Produces yyyyMMdd for isNewUser, which compares it as an int with the stored newUserDay.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Holds only the latest progress dialog, which dimissProgressDialog closes and then nulls.
     */
    private PopWindowUtil.Builder builder;
    protected static final Handler handler = new Handler();
    AdViewLayout adViewLayout;
    FrameLayout contentView;
    FrameLayout bannerView;

    BigImgAdContainer bigImageContainer;
    LinearLayout bigImageAdView;
    /**
     * Cleared by hideBigImage and set again by showBigImage before it decides whether to add the
     * ad.
     */
    private boolean isShowBigImaAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMGameAgent.init(this);
        GameAction.app = this;
        SDKWrapper.getInstance().init(this);

        // start runs here only when every permission is already held; otherwise it waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.checkAndApplyAllPermission(this, 108)) {
            start();
        }
    }

    private void start() {
        GpsUtil.getLocation(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry blocks start; the request code is not checked, and an empty result
        // array leaves the flag true and starts location.
        boolean flag = true;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        if (flag) {
            start();
        }
    }

    /**
     * 显示对话框
     */
    public void showProgressDialog() {
        // The dialog cannot be cancelled and covers the screen, so only dimissProgressDialog
        // removes it; any exception is swallowed.
        try {
            builder = new PopWindowUtil.Builder(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hidecancel", true);
            ProgressWindowHolder windowView = new ProgressWindowHolder(getApplicationContext(), params, null);
            PopWindowUtil.PopWindow popWindow = builder.setCancelable(false).setCover(true)
                    .setHasOpenAnim(false).create(windowView);
            windowView.startAction();
            PopWindowUtil.getInstance().insertPop(popWindow);
        } catch (Exception ee) {
        }
    }

    /**
     * 关闭对话框
     */
    public void dimissProgressDialog() {
        try {
            if (builder != null) {
                builder.closeWindow();
                builder = null;
            }
        } catch (Exception ee) {
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Colour is RGB 5-6-5 with no alpha, alongside a 16-bit depth buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Idempotent: each view is created and attached once, so showBanner and hideBanner can both
     * call it first; the strip is added hidden at the bottom of the content view with wrap-content
     * height.
     */
    private void initBanner() {
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }
        if (bannerView == null) {
            bannerView = new FrameLayout(this);
            bannerView.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            contentView.addView(bannerView, lp);
        }
        if (adViewLayout == null) {
            adViewLayout = AdViewBannerManager.getInstance(this).getAdViewLayout(getApplicationContext(),
                    GameAction.getBannerKey());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerView.addView(adViewLayout, layoutParams);
        }
    }

    public void showBanner() {
        initBanner();
        // The strip becomes visible at once, while the ad request runs 300 ms later on the
        // handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRequestBanner) {
                    isRequestBanner = true;
                    Log.i(GameAction.TAG, "showBanner():requestAd()");
                    AdViewBannerManager.getInstance(getApplicationContext()).requestAd(AppActivity.this,
                            GameAction.getBannerKey(), new AdViewBannerListener() {
                                @Override
                                public void onAdClick(String adId) {
                                    Log.i(GameAction.TAG, "showBanner():onAdClick(" + adId + ")");
                                    // Only click and display send a Umeng event; close, failure
                                    // and ready just log.
                                    UMGameAgent.onEvent(AppActivity.this.getApplicationContext(), "bannerdianji");
                                }

                                @Override
                                public void onAdDisplay(String adId) {
                                    Log.i(GameAction.TAG, "showBanner():onAdDisplay(" + adId + ")");
                                    UMGameAgent.onEvent(AppActivity.this.getApplicationContext(), "bannerbaoguang");
                                }

                                @Override
                                public void onAdClose(String adId) {
                                    Log.i(GameAction.TAG, "showBanner():onAdClose(" + adId + ")");
                                }

                                @Override
                                public void onAdFailed(String adId) {
                                    Log.i(GameAction.TAG, "showBanner():onAdFailed(" + adId + ")");
                                }

                                @Override
                                public void onAdReady(String adId) {
                                    Log.i(GameAction.TAG, "showBanner():onAdReady(" + adId + ")");
                                }
                            });
                }
            }
        }, 300);

        bannerView.setVisibility(View.VISIBLE);

    }

    public void hideBanner() {
        Log.i(GameAction.TAG, "hideBanner()");
        // Called so bannerView exists even if showBanner never ran.
        initBanner();
        bannerView.setVisibility(View.GONE);

    }

    /**
     * @param top      图片距离父控件顶部的距离
     * @param left     图片距离父控件左部的距离
     * @param width    设计稿的宽
     * @param height   设计稿的高
     * @param adConfig 这一类广告对应的key
     */
    public void showBigImage(int top, int left, int width, int height, String adConfig) {

        LogUtils.i(GameAction.TAG, "showBigImage(" + top + "," + left + "," + width + "," + height + "," + adConfig + ")");
        // 传入的为设计时候的值,需要转换成需要的值才可以。

        if (contentView == null) {
            // Shared with initBanner, so whichever method runs first looks up the content view.
            contentView = findViewById(android.R.id.content);
        }
        if (bigImageContainer == null) {
            // Created once, full screen and hidden; later calls reuse it and only move it.
            bigImageContainer = new BigImgAdContainer(this);
            bigImageContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.addView(bigImageContainer, lp);
        }

        /**判断大图广告是否要显示**/
        isShowBigImaAd = true;

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int myWidth = dm.widthPixels;
        int myHeight = dm.heightPixels;

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bigImageContainer.getLayoutParams();
        // Design values are scaled to the screen: with a 720x1280 design, top 640 and a 1080x2160
        // screen, real_top is 2160 * 0.5 = 1080, and left 0 gives real_left 0.
        int real_top = (int) (myHeight * ((float) top / height));
        int real_left = (int) (myWidth * ((float) left / width));
        LogUtils.i(GameAction.TAG, "showBigImage(" + real_top + "," + real_left + ")");


        // Integer division: a 720x1280 design gives 1, so half the navigation bar height is added,
        // while any design at least twice as tall as wide uses real_top alone; width must be
        // non-zero, since this runs before the try and would throw.
        if (height / width < 2) {
            layoutParams.topMargin = real_top + DeviceUtils.getNavigationBarHeight(this) / 2;
        } else {
            layoutParams.topMargin = real_top;
        }

        bigImageContainer.setLayoutParams(layoutParams);

        if (isShowBigImaAd) {//如果true则显示
            try {
                // Old views are removed and the container hidden before the early returns below, so
                // a missing key or ad leaves nothing on screen to catch the game's touches.
                bigImageContainer.removeAllViews();
                bigImageContainer.setVisibility(View.GONE);
                // A blank key for adConfig, or no loaded ad, leaves the container empty and
                // hidden.
                String bigImageKey = GameAction.getBigImageKey(adConfig);

                if (StringUtil.isEmpty(bigImageKey)) {
                    return;
                }
                NativeAdModel adModel = AdUtils.getBigImgAd(this, bigImageKey);
                //没有加载到广告
                if (adModel == null) {
                    return;
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;

                // gdt ads are inset by real_left on both sides and sized to full width, while
                // TTNativeExpressAd views get zero side margins.
                if (TextUtils.equals("gdt", adModel.getAdModel().getNa())) {
                    layoutParams.leftMargin = real_left;
                    layoutParams.rightMargin = real_left;
                    bigImageContainer.setLayoutParams(layoutParams);
                    NativeExpressADView origin = (NativeExpressADView) adModel.getOrigin();
                    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, 200);
                    origin.setAdSize(adSize);
                    bigImageContainer.addView(origin, params);
                    //广告渲染
                    origin.render();//调用render方法后sdk才会开始展示广告
                } else if (adModel.getOrigin() instanceof TTNativeExpressAd) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    bigImageContainer.setLayoutParams(layoutParams);
                    View adView = ((TTNativeExpressAd) adModel.getOrigin()).getExpressAdView();
                    bigImageContainer.addView(adView, params);
                }
                bigImageContainer.setVisibility(View.VISIBLE);

                // Fires on every touch-down inside the container, including taps on the ad itself;
                // each tap records dianjidatu, plus a second event on the user's new-user day.
                bigImageContainer.setAdClickListener(() -> {
                    Log.i(GameAction.TAG, "on bigImageContainer click");
                    GameAction.isSelfActivity = true;
                    GameAction.onEvent("dianjidatu");
                    //新用户是否点击大图
                    if (isNewUser()) {
                        GameAction.onEvent("xinyonghudainjidatu");
                    }

                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * True only when the stored newUserDay equals today's yyyyMMdd value in the default time zone;
     * the default of 0 never matches, so a missing value counts as not new.
     */
    private boolean isNewUser() {
        int newUserDay = (int) SharedPreferencesUtil.getData(MyApp.getApp(), "newUserDay", 0);
        //当前时间年月日
        Date now = new Date();
        int today = Integer.parseInt(format.format(now));
        return newUserDay == today;
    }


    public void hideBigImage() {
        // Cleared even when the container was never created, so the flag reflects the game's last
        // request.
        isShowBigImaAd = false;
        if (bigImageContainer == null) {
            return;
        }
        // Removes the ad views as well as hiding the container, as showBigImage does before
        // loading a new ad.
        bigImageContainer.removeAllViews();
        bigImageContainer.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        UMGameAgent.onResume(this);
        SDKWrapper.getInstance().onResume();
        // Paired with onPageEnd in onPause.
        LYClickManager.onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        UMGameAgent.onPause(this);
        SDKWrapper.getInstance().onPause();
        LYClickManager.onPageEnd();
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // GameAction's static fields are cleared so they no longer point at this destroyed
            // activity; any exception, including one from super, is swallowed.
            GameAction.app = null;
            GameAction.sp = null;
            GameAction.format = null;
            SDKWrapper.getInstance().onDestroy();
        } catch (Exception ee) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        // exitApp runs on every onStop, including when the activity is only sent to the
        // background.
        LYClickManager.exitApp();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before the default handling, which may finish the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // SDKWrapper is notified before super here, as in the back, configuration and saved-state
        // callbacks above.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
