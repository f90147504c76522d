/*
 * Bridges game-side calls to Android ad, analytics, web-view and download features, using one
 * static AppActivity reference for every screen and context operation. Ad unit keys come from the
 * app's manifest meta-data and are registered with the ad managers once advertiseInfo has stored
 * the server weights and called initygAD. Reward and full-screen video requests run on the UI
 * thread and report their outcome only through the shared videostatus field, which the caller
 * reads back with checkVideoStatus. Daily play counts are kept in the "video_times" preferences
 * under date-based keys, and app must be assigned before any method that uses it is called.
 */
package com.ly.xc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ly.statistics.LYClickManager;
import com.ly.xc.util.AdUtils;
import com.ly.xc.util.FullScreenVideoListener;
import com.ly.xc.util.NetworkUtils;
import com.ly.xc.util.ParamUtil;
import com.ly.xc.util.SharedPreferencesUtil;
import com.ly.xc.util.download.ApkDownloadUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.yungao.jhsdk.SDKConfiguration;
import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;
import com.yungao.jhsdk.manager.AdViewBannerManager;
import com.yungao.jhsdk.manager.AdViewNativeTemplateManager;
import com.yungao.jhsdk.manager.AdViewRewardVideoManager;
import com.yungao.jhsdk.manager.AdViewSplashManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so a single shared state exists per process; the listeners and the show
 * methods talk to each other only through these fields.
 */
public class GameAction {
    public static final String TAG = "GameAction";
    /**
     * Lazily created by createTool from the "video_times" preferences; holds per-day totals and
     * per-day, per-location play counters.
     */
    public static SharedPreferences sp;
    /**
     * Also created lazily by createTool; formats the current local date as an eight-digit yyyyMMdd
     * string, so counter keys change at local midnight.
     */
    public static SimpleDateFormat format;

    /**
     * Overwritten by both show methods with the unit key of the latest request.
     */
    public static String currentVideoKey;
    /**
     * Assigned before the throttle check in both show methods, so a rejected call still replaces
     * the location that a later onAdRecieved or onFullScreenVideoAdLoad counts under.
     */
    private static String currentLocation;

    private static int level;

    private static String fullKey1;
    private static String fullKey2;

    // 1开始 -1失败 2 成功 0不出现
    public static int videostatus;
    /**
     * The activity used for the package manager, preferences, dialogs, banners and intents; most
     * entry points do nothing while it is null, but initygAD, createTool and the big-image methods
     * dereference it directly.
     */
    public static AppActivity app;

    private static long videoCloseTime;

    private static int getVideoKeyTimes;

    /**
     * Builds the meta-data name from the upper-cased location, so "15mbox" looks up
     * "YUNGAO_VIDEO_KEY_15MBOX". It returns "" when app is null, when str is empty, or when the
     * lookup throws, including a NullPointerException from absent meta-data. A missing entry
     * yields null from Bundle.getString.
     */
    private static String getVideoKey(String str) {
        String videoKey = "";
        if (null != app && !TextUtils.isEmpty(str)) {
            getVideoKeyTimes++;
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                // Upper-casing uses the default locale, so the key names in the manifest must
                // match that conversion.
                videoKey = applicationInfo.metaData.getString("YUNGAO_VIDEO_KEY_" + str.toUpperCase(Locale.getDefault()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return videoKey;
    }

    private static String devicesInfo;

    private static int adclickTime;

    /**
     * Only NameNotFoundException is caught here, so a NullPointerException from an application
     * without meta-data reaches the caller.
     */
    public static String getBannerKey() {
        if (null != app) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                return applicationInfo.metaData.getString("YUNGAO_BANNER_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getSplashKey() {
        if (null != app) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                return applicationInfo.metaData.getString("YUNGAO_SPLASH_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Requires app to be non-null. Both tools are created once and then reused by the counters and
     * the new-user date check.
     */
    private static void createTool() {
        if (sp == null) {
            sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
        }
        if (format == null) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    }

    /**
     * str is not checked for emptiness; a null str throws inside the try block and is caught, so
     * the result stays "".
     */
    public static String getBigImageKey(String str) {
        String bigImageKey = "";
        if (null != app) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                bigImageKey = applicationInfo.metaData.getString("YUNGAO_BIG_IMAGE_KEY_" + str.toUpperCase(Locale.getDefault()));
                Log.i(TAG, "getBigImageKey(" + str + "):" + bigImageKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return bigImageKey;
    }

    /**
     * Caches both meta-data values in static fields and re-reads a value only while it is still
     * empty. Only the first value is returned.
     */
    private static String getFullScreenKey() {
        if (null != app) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (TextUtils.isEmpty(fullKey1)) {
                    fullKey1 = applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_1");
                }
                if (TextUtils.isEmpty(fullKey2)) {
                    fullKey2 = applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_2");
                }
                return fullKey1;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getFullScreenSplashKey() {
        if (null != app) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                return applicationInfo.metaData.getString("TT_FULLSCREEN_SPLASH_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * One SDKConfiguration is shared by every manager, and each unit key is registered through its
     * manager's singleton. A key that resolves to "" or null is still passed through to init.
     */
    public static void initygAD() {
        SDKConfiguration.Builder builder = new SDKConfiguration.Builder(app);
        final SDKConfiguration config = builder.build();
        AdViewSplashManager.getInstance(app).init(config, getSplashKey());
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("QIANDAODATU"));
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("FUHUODATU"));
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("SIWANGTISHIDATU"));
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("TILIHUIFUDATU"));
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("TIXIANDATU"));
        AdViewNativeTemplateManager.getInstance(app).init(config, getBigImageKey("MEIRIHONGBAODATU"));
        AdViewBannerManager.getInstance(app).init(config, getBannerKey());
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("QIANDAOSHUANGBEI"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("ZUANSHIBUZU"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("MIANFEILINGZUANSHI"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("15MBOX"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("30MBOX"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("60MBOX"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("120MBOX"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("MOFAPING"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("FUHUO"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("TILIHUIFU"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("BEIDONGSHIPIN"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("DAOJUSHIYONGTISHI"));
        AdViewRewardVideoManager.getInstance(app).init(config, getVideoKey("JINRISHANGXIAN"));
        // The big-image preload is posted on AppActivity.handler and runs one second after all
        // init calls above have returned.
        AppActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstLoadBig();
            }
        }, 1000);
    }

    /**
     * Starts loading each native template unit that initygAD registered. The third argument to
     * AdUtils.loadImaAd is either 1 or 2, depending on the unit.
     */
    private static void firstLoadBig() {
        AdUtils.loadImaAd(app, getBigImageKey("QIANDAODATU"), 1);
        AdUtils.loadImaAd(app, getBigImageKey("FUHUODATU"), 2);
        AdUtils.loadImaAd(app, getBigImageKey("SIWANGTISHIDATU"), 1);
        AdUtils.loadImaAd(app, getBigImageKey("TILIHUIFUDATU"), 2);
        AdUtils.loadImaAd(app, getBigImageKey("TIXIANDATU"), 2);
        AdUtils.loadImaAd(app, getBigImageKey("MEIRIHONGBAODATU"), 1);
    }

    /**
     * ParamUtil is called again only while the cached value is null; any non-null result, even an
     * empty one, is kept for the life of the process.
     */
    public static String getDevicesInfo() {
        if (null == devicesInfo) {
            devicesInfo = ParamUtil.getParem(app);
        }
        Log.i(TAG, "getDevicesInfo():" + devicesInfo);
        return devicesInfo;
    }

    /**
     * Both weights must parse before either is saved. If "full_video_weight" is missing, getInt
     * throws first and neither value is written. For example,
     * {"video_weight":3,"full_video_weight":1} stores 3 and 1. initygAD runs whether or not
     * parsing succeeds.
     */
    public static void advertiseInfo(String info) {
        Log.i(TAG, "advertiseInfo(" + info + ")");
        try {
            JSONObject jsonObject = new JSONObject(info);
            int videoweight = jsonObject.getInt("video_weight");
            int fullvideoweight = jsonObject.getInt("full_video_weight");
            SharedPreferencesUtil.saveData(app, Constant.VIDEOWEIGHT, videoweight);
            SharedPreferencesUtil.saveData(app, Constant.FULLVIDEOWEIGHT, fullvideoweight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initygAD();
    }

    /**
     * Reads today's count for one location from the key date + "_" + location without changing it;
     * returns 0 when app is null or nothing has been stored yet.
     */
    public static int getVideoPlayTimes(String location) {
        int playTimes = 0;
        if (null != app) {
            createTool();
            String currentDate = format.format(new Date());
            playTimes = sp.getInt(currentDate + "_" + location, 0);
            Log.i(TAG, "getVideoPlayTimes(" + location + "):" + playTimes);
        }
        return playTimes;
    }

    /**
     * Returns today's stored total plus one, which is the number the next play would get. A stored
     * 4 gives 5, but the result is 0 when app is null.
     */
    public static int getVideoPlayTimes() {
        int playTimes = 0;
        if (null != app) {
            createTool();
            String currentDate = format.format(new Date());
            playTimes = sp.getInt(currentDate, 0);
            Log.i(TAG, "getVideoPlayTimes():" + playTimes);
            playTimes++;
        }
        return playTimes;
    }

    /**
     * Read-and-reset: the counter is incremented in onAdRecieved and onFullScreenVideoAdLoad, so
     * this returns the number of videos loaded since the previous call, and a second call in a row
     * returns 0.
     */
    public static int getAdClickTimes() {
        int times = adclickTime;
        adclickTime = 0;
        Log.i(TAG, "getAdClickTimes():" + times);
        return times;
    }

    /**
     * Any finished result is reported only once, because every value except 1 (in progress) is
     * cleared to 0 after being read. For example, after a reward a first call returns 2 and the
     * next call returns 0.
     */
    public static int checkVideoStatus() {
        int status = videostatus;
        if (videostatus != 1) {
            videostatus = 0;
        }
        Log.i(TAG, "checkVideoStatus():" + status);
        return status;
    }

    public static void connected() {
    }

    /**
     * The id is captured as final so the posted runnable can use it; the call is dropped silently
     * while app is null.
     */
    public static void onLogin(final String id) {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onLogin(" + id + ")");
                    UMGameAgent.onProfileSignIn(id);
                }
            });
        }
    }

    /**
     * startLevel and finishLevel follow the same pattern: they post the analytics call to the UI
     * thread and do nothing when app is null.
     */
    public static void startLevel(final String level) {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "startLevel(" + level + ")");
                    UMGameAgent.startLevel(level);
                }
            });
        }
    }

    public static void finishLevel(final String _level) {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "finishLevel(" + _level + ")");
                    UMGameAgent.finishLevel(_level);
                }
            });
        }
    }

    /**
     * Overwrites "newUserDay" with today's date as an integer on every call; the show methods
     * compare this value with the current date to decide whether to send the new-user event. Parse
     * or storage errors are swallowed.
     */
    public static void isNewUser() {
        Log.i(TAG, "isNewUser()");
        createTool();
        try {
            int currentDate = Integer.parseInt(format.format(new Date()));
            SharedPreferencesUtil.saveData(app, "newUserDay", currentDate);
        } catch (Exception e) {
        }
    }

    /**
     * Each event goes to both UMGameAgent and LYClickManager, on the UI thread.
     */
    public static void onEvent(final String event) {
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onEvent(" + event + ")");
                    UMGameAgent.onEvent(app.getApplicationContext(), event);
                    LYClickManager.onEvent(event);
                }
            });
        }
    }

    /**
     * Set to true when an ad is displayed or a web view is opened, and never reset in this class.
     */
    static boolean isSelfActivity = false;//跳到自己的activity里了

    /**
     * Ignores an empty location and any call within 2000 ms of the last accepted call from either
     * show method. For example, if a call is accepted at 10000 ms, a call at 11500 ms is dropped
     * (a gap of 1500 ms) and one at 12001 ms is accepted. Without network the status becomes -1
     * right away. Otherwise the UI thread sets the status to 1, sends events, shows the progress
     * dialog and requests the ad.
     */
    public static void showVideo(String location) {
        long nowTime = System.currentTimeMillis();
        currentLocation = location;
        Log.i(TAG, "showVideo(" + location + ")");
        if (TextUtils.isEmpty(location) || nowTime - clickTime <= 2000) {
            return;
        }
        if (null != app) {
            // clickTime is updated only for accepted calls, so repeated rejected calls do not
            // extend the 2000 ms window.
            clickTime = nowTime;
            boolean can = NetworkUtils.isNetAvailable(app);
            if (!can) {
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    GameAction.onEvent("chufajilishipin");
                    try {
                        // The cast expects getData to return an Integer for this key. Any
                        // exception, including one from the cast, only skips the new-user event.
                        int uid = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        GameAction.createTool();
                        int nowday = Integer.parseInt(format.format(new Date()));
                        if (uid == nowday) {
                            GameAction.onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception e) {
                    }
                    app.showProgressDialog();
                    // The key is resolved from currentLocation when the runnable runs, not from
                    // the parameter, so a later call can change which unit is requested.
                    currentVideoKey = getVideoKey(currentLocation);
                    AdViewRewardVideoManager.getInstance(app).requestAd(app, currentVideoKey, ygListener);
                }
            });
        }
    }

    /**
     * Moves videostatus from 1 to 2 on reward, or to -1 on failure or on close without a reward.
     * The dialog opened in showVideo is dismissed on load or on failure.
     */
    private static final AdViewRewardVideoListener ygListener = new AdViewRewardVideoListener() {
        @Override
        public void onAdClick(String unitId) {
            Log.i(TAG, "showVideo():onAdClick(" + unitId + ")");
        }

        @Override
        public void onAdDisplay(String unitId) {
            isSelfActivity = true;

            Log.i(TAG, "showVideo():onAdDisplay(" + unitId + ")");
        }

        // A reward that arrived before closing has already set the status to 2, which this check
        // leaves unchanged; only a close while still at 1 counts as a failure.
        @Override
        public void onAdClose(String unitId) {
            videoCloseTime = System.currentTimeMillis();

            Log.i(TAG, "showVideo():onAdClose(" + unitId + ")");
            if (videostatus == 1) {
                videostatus = -1;
            }
        }

        // Counts the play before showing the video: for example, a stored "<date>_15mbox" of 2
        // becomes 3, and the daily total increases by one as well. Both writes use apply, so they
        // are saved asynchronously.
        @Override
        public void onAdRecieved(String unitId) {
            videoCloseTime = System.currentTimeMillis();
            createTool();
            String currentDate = format.format(new Date());
            int playTimes1 = sp.getInt(currentDate + "_" + currentLocation, 0);
            playTimes1++;
            sp.edit().putInt(currentDate + "_" + currentLocation, playTimes1).apply();

            int playTimes = sp.getInt(currentDate, 0);
            playTimes++;
            sp.edit().putInt(currentDate, playTimes).apply();
            app.dimissProgressDialog();
            Log.i(TAG, "showVideo():onAdRecieved(" + unitId + ")");
            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, unitId);
            adclickTime++;
        }

        // Failure ends the request: the dialog is dismissed and the status becomes -1.
        @Override
        public void onAdFailed(String unitId) {
            app.dimissProgressDialog();
            Log.i(TAG, "showVideo():onAdFailed(" + unitId + ")");
            videostatus = -1;
        }

        @Override
        public void onAdRewardVideoCached(String unitId) {

            Log.i(TAG, "showVideo():onAdRewardVideoCached(" + unitId + ")");
        }

        @Override
        public void onAdRewardVideoComplete(String unitId) {
            Log.i(TAG, "showVideo():onAdRewardVideoComplete(" + unitId + ")");
        }

        // The only callback in this listener that marks success; checkVideoStatus then reports 2
        // once.
        @Override
        public void onAdRewardVideoReward(String unitId) {
            Log.i(TAG, "showVideo():onAdRewardVideoReward(" + unitId + ")");
            videostatus = 2;
        }
    };

    /**
     * Uses -2 instead of -1 for an error or a skipped video, sets 2 when the video completes, and
     * leaves the status unchanged on close.
     */
    private static final FullScreenVideoListener fullScreenVideoListener = new FullScreenVideoListener() {

        @Override
        public void onFullScreenVideoCached(String s) {

        }

        @Override
        public void onError(int code, String adUnitId, String message) {
            videostatus = -2;

            Log.i(TAG, "showFullScreenVideo():onError(" + message + ")");
            app.dimissProgressDialog();
        }

        // The same counting steps as ygListener.onAdRecieved; the unit is then shown through
        // AdViewRewardVideoManager using the id passed to this callback.
        @Override
        public void onFullScreenVideoAdLoad(String s) {
            videoCloseTime = System.currentTimeMillis();
            createTool();
            String currentDate = format.format(new Date());
            int playTimes1 = sp.getInt(currentDate + "_" + currentLocation, 0);
            playTimes1++;
            sp.edit().putInt(currentDate + "_" + currentLocation, playTimes1).apply();

            int playTimes = sp.getInt(currentDate, 0);
            playTimes++;
            sp.edit().putInt(currentDate, playTimes).apply();
            app.dimissProgressDialog();
            Log.i(TAG, "showFullScreenVideo():onFullScreenVideoAdLoad(" + s + ")");
            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, s);
            adclickTime++;
        }

        @Override
        public void onAdShow(String s) {
            isSelfActivity = true;

            Log.i(TAG, "showFullScreenVideo():onAdShow(" + s + ")");
        }

        @Override
        public void onAdVideoBarClick(String s) {

            Log.i(TAG, "showFullScreenVideo():onAdVideoBarClick(" + s + ")");
        }

        @Override
        public void onAdClose(String s) {
            videoCloseTime = System.currentTimeMillis();

            Log.i(TAG, "showFullScreenVideo():onAdClose(" + s + ")");
        }

        @Override
        public void onVideoComplete(String s) {
            videostatus = 2;

            Log.i(TAG, "showFullScreenVideo():onVideoComplete(" + s + ")");
        }

        @Override
        public void onSkippedVideo(String s) {
            videostatus = -2;

            Log.i(TAG, "showFullScreenVideo():onSkippedVideo(" + s + ")");
        }

    };
    /**
     * Shared by showVideo and showFullScreenVideo, so one 2000 ms window throttles both kinds of
     * request together.
     */
    private static long clickTime;

    /**
     * Follows the same steps as showVideo, but an empty location is not rejected, the unit key
     * comes from getFullScreenKey instead of the location, and loading goes through AdUtils with
     * fullScreenVideoListener.
     */
    public static void showFullScreenVideo(String location) {
        long nowTime = System.currentTimeMillis();
        currentLocation = location;
        Log.i(TAG, "showFullScreenVideo(" + location + ")");
        if (nowTime - clickTime <= 2000) {
            return;
        }
        if (null != app) {
            clickTime = nowTime;
            boolean can = NetworkUtils.isNetAvailable(app);
            if (!can) {
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    GameAction.onEvent("chufajilishipin");
                    try {
                        int uid = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        GameAction.createTool();
                        int nowday = Integer.parseInt(format.format(new Date()));
                        if (uid == nowday) {
                            GameAction.onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception e) {
                    }
                    app.showProgressDialog();
                    currentVideoKey = getFullScreenKey();
                    AdUtils.loadFullScreenVideo(app, currentVideoKey, fullScreenVideoListener);
                }
            });
        }
    }

    /**
     * The finishing and destroyed checks run on the calling thread before the work is posted.
     * hideBanner guards its call in the same way.
     */
    public static void showBanner() {
        Log.i(TAG, "showBanner()");
        if (null != app) {
            if (!(app.isFinishing() || app.isDestroyed())) {
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.showBanner();
                    }
                });
            }
        }
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner()");
        if (null != app) {
            if (!(app.isFinishing() || app.isDestroyed())) {
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.hideBanner();
                    }
                });
            }
        }
    }

    /**
     * Opens WebViewActivity with the URL extra in a new task, marks isSelfActivity, then sends an
     * analytics event. getUrl does the same without the event.
     */
    public static void clickFloat(String url) {
        Log.i(TAG, "clickFloat(" + url + ")");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                    GameAction.onEvent("xuanfudianji");
                }
            });
        }
    }

    public static void getUrl(String url) {
        Log.i(TAG, "getUrl(" + url + ")");
        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    public static void clickUrl(String url) {
        getUrl(url);
    }

    /**
     * The download starts only when openApp reports that the package could not be opened and a
     * non-empty url was given; otherwise nothing further happens.
     */
    public static void downLoadApp(final String pack, final String url) {

        if (null != app) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ApkDownloadUtil.openApp(app, pack)) {//打不开应用时再下载
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        ApkDownloadUtil.getInstance().downLoad(app, url);
                    }
                }
            });
        }
    }

    public static void showBigImageAd(String url, int float_0, int float_1, int float_2, int float_3, int top, int left) {
        showBigImageAd(url, float_0, float_1, top, left);
    }

    /**
     * No null check on app here. The arguments are handed to app.showBigImage in top, left, width,
     * height order, followed by the url.
     */
    public static void showBigImageAd(final String url, final int top, final int left, final int width, final int height) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBigImage(top, left, width, height, url);
            }
        });
    }

    /**
     * Runs on the UI thread and, like showBigImageAd, requires app to be non-null.
     */
    public static void closeBigImageAd() {
        Log.i(TAG, "closeBigImageAd()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBigImage();
            }
        });
    }
}
