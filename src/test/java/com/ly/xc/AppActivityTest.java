/*
 * Robolectric tests that launch AppActivity and drive GameAction's static methods, checking
 * location, device info, the progress dialog, banner, big-image and video ads, web pages and app
 * downloads. setUp supplies a GPS fix and clears the static ClickPresenter coordinates. Each test
 * then builds the activity, either through start() or directly, and tearDown takes that same
 * controller down, so every test must set controller. Ad answers arrive as tasks posted to the
 * main looper, so tests advance it with idle(), and analytics events are read back from ShadowLog
 * through events().
 */
package com.ly.xc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.statistics.LYClickManager;
import com.ly.statistics.presenter.ClickPresenter;
import com.ly.xc.pop.holder.ProgressWindowHolder;
import com.ly.xc.util.AdUtils;
import com.ly.xc.util.SharedPreferencesUtil;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Both location permissions, either granted on the shadow application or passed to
     * onRequestPermissionsResult; the result arrays below hold one entry per item here, two in
     * all.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        // A GPS fix at longitude 116.4, latitude 39.9; tests that read location expect exactly the
        // strings "116.4" and "39.9" back.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        location.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The coordinates are static, so clearing them here means any value a test sees was read
        // during that test.
        ClickPresenter.mLng = "";
        ClickPresenter.mLat = "";
    }

    @After
    public void tearDown() {
        // Finishes the lifecycle of whichever activity the test built; if a test never set
        // controller, this line throws.
        controller.pause().stop().destroy();
        LYClickManager.exitApp();
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so a permission request
        // made at startup is already recorded when this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Advances the main looper's clock by duration and runs every task falling due in that time,
     * such as the answers the ad managers post.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Keeps only messages of the form onEvent(id) and returns id: the first 8 characters are
        // "onEvent(" and the last is ")", so "onEvent(dianjidatu)" gives "dianjidatu".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameAction.TAG)) {
            if (item.msg.startsWith("onEvent(")) {
                events.add(item.msg.substring(8, item.msg.length() - 1));
            }
        }
        return events;
    }

    private void loadAds() {
        // Afterwards the big-image test expects the weights 3 and 4 in SharedPreferences; the 2
        // seconds let posted ad-request answers run before anything is shown.
        GameAction.advertiseInfo("{\"video_weight\":3,\"full_video_weight\":4}");
        idle(Duration.ofSeconds(2));
    }

    @Test
    public void startsFromManifestAndReadsLocation() {
        // Granted before setup so the location can be read while the activity starts.
        shadowOf(app).grantPermissions(LOCATION);
        // Checks that the manifest's launcher entry is AppActivity, then launches with that same
        // intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
        assertTrue(app instanceof MyApp);
        assertSame(activity, GameAction.app);
        // The content view holds one FrameLayout whose first child must be the game's GL view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("116.4", ClickPresenter.mLng);
        assertEquals("39.9", ClickPresenter.mLat);
    }

    @Test
    public void asksForLocationAndStartsOnlyOnceGranted() {
        start();
        // Without the permission, the activity is expected to ask at startup with request code
        // 108; the results below answer with the same code.
        assertEquals(108, shadowOf(activity).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // After a denial no location is read, so the coordinates stay empty.
        activity.onRequestPermissionsResult(108, LOCATION, denied);
        assertEquals("", ClickPresenter.mLng);

        // Granted on the shadow as well as in the result array, so a permission check made while
        // handling the result also passes.
        shadowOf(app).grantPermissions(LOCATION);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(108, LOCATION, granted);
        assertEquals("116.4", ClickPresenter.mLng);
    }

    @Test
    public void devicesInfoCarriesTheDeviceFields() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start();
        JSONObject info = new JSONObject(GameAction.getDevicesInfo());
        assertEquals("com.ly.xc", info.getString("bundleid"));
        assertEquals("1.0", info.getString("ver"));
        assertEquals(Build.MODEL, info.getString("dn"));
        assertEquals(Build.VERSION.RELEASE, info.getString("ov"));
        assertEquals("android", info.getString("os"));
        assertEquals("116.4", info.getString("lng"));
        assertEquals("39.9", info.getString("lat"));
        // These values depend on the emulated device and network, so only their presence is
        // checked.
        for (String key : new String[]{"db", "sn", "aid", "mac", "network", "mno", "ip"}) {
            assertTrue(key, info.has(key));
        }
    }

    @Test
    public void progressDialogShowsAndCloses() {
        start();
        activity.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so only dimissProgressDialog closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        ProgressWindowHolder holder = (ProgressWindowHolder) content.getChildAt(0);
        assertNotNull(holder.getChildAt(0).getAnimation());
        assertEquals(View.GONE, holder.getChildAt(1).getVisibility());

        activity.dimissProgressDialog();
        assertFalse(dialog.isShowing());
        // A second dismiss on an already closed dialog must not throw, and the dialog stays
        // hidden.
        activity.dimissProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsTheAggregatorsAdAndHides() {
        start();
        loadAds();
        GameAction.showBanner();
        // The banner request is answered on the main looper, hence the idle; the single child in
        // adViewLayout is the banner view.
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.bannerView.getVisibility());
        assertEquals(1, activity.adViewLayout.getChildCount());

        GameAction.hideBanner();
        assertEquals(View.GONE, activity.bannerView.getVisibility());
    }

    @Test
    public void bigImageShowsEachNetworksAdAndReportsClicks() {
        start();
        loadAds();
        // The weights sent in loadAds must come back as stored integers; 0 is only the default for
        // a missing key.
        assertEquals(3, SharedPreferencesUtil.getData(app, Constant.VIDEOWEIGHT, 0));
        assertEquals(4, SharedPreferencesUtil.getData(app, Constant.FULLVIDEOWEIGHT, 0));

        // The ad for qiandaodatu is expected to be a NativeExpressADView placed as the container's
        // first child.
        GameAction.showBigImageAd("qiandaodatu", 300, 50, 750, 1334);
        BigImgAdContainer container = activity.bigImageContainer;
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        // A touch at (10, 10) inside the container counts as a click and must report dianjidatu;
        // the new-user event stays absent until isNewUser() is called.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(events().contains("dianjidatu"));
        assertFalse(events().contains("xinyonghudainjidatu"));

        GameAction.isNewUser();
        GameAction.showBigImageAd("fuhuodatu", 300, 50, 0, 0, 750, 1334);
        // The container must hold exactly the express view of the TTNativeExpressAd that AdUtils
        // keeps under big-fuhuodatu, and after isNewUser() its click also reports
        // xinyonghudainjidatu.
        TTNativeExpressAd ad = (TTNativeExpressAd) AdUtils.getBigImgAd(app, "big-fuhuodatu").getOrigin();
        assertSame(ad.getExpressAdView(), container.getChildAt(0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(events().contains("xinyonghudainjidatu"));
        // A location with no ad hides the container.
        GameAction.showBigImageAd("nothing", 300, 50, 750, 1334);
        assertEquals(View.GONE, container.getVisibility());

        // Closing must also empty the container, and the following call shows that an unknown
        // location adds no view.
        GameAction.closeBigImageAd();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        GameAction.showBigImageAd("nothing", 300, 50, 750, 1334);
        assertEquals(0, container.getChildCount());
    }

    /** GameAction ignores a video request within 2 real seconds of the last one. */
    private static void forgetLastVideoRequest() throws ReflectiveOperationException {
        Field clickTime = GameAction.class.getDeclaredField("clickTime");
        // clickTime is static, so it is set with a null receiver; 0 makes the last request look
        // long past.
        clickTime.setAccessible(true);
        clickTime.setLong(null, 0);
    }

    private void playVideo(String location) throws ReflectiveOperationException {
        // Clearing clickTime first keeps back-to-back requests in one test from being dropped by
        // the 2-second rule.
        forgetLastVideoRequest();
        GameAction.showVideo(location);
        // Status 1 right after the request means a video is pending, and the progress dialog must
        // show during that time.
        assertEquals(1, GameAction.checkVideoStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Three seconds of looper time covers the posted display, reward, complete and close
        // callbacks, after which the dialog must be gone.
        idle(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videosPlayAndCount() throws ReflectiveOperationException {
        start();
        loadAds();
        GameAction.isNewUser();
        playVideo("fuhuo");
        // Status 2 follows a finished video; a new user's reward video also reports
        // xinyonghuchufajilishipin.
        assertEquals(2, GameAction.checkVideoStatus());
        assertTrue(events().contains("xinyonghuchufajilishipin"));
        playVideo("mofaping");
        assertEquals(2, GameAction.checkVideoStatus());
        assertEquals(1, GameAction.getVideoPlayTimes("fuhuo"));
        assertEquals(1, GameAction.getVideoPlayTimes("mofaping"));
        assertEquals(3, GameAction.getVideoPlayTimes());
        assertEquals(2, GameAction.getAdClickTimes());

        // A location with no ad still starts as pending (1) but must end at -1.
        playVideo("nowhere");
        assertEquals(-1, GameAction.checkVideoStatus());

        forgetLastVideoRequest();
        // Full-screen videos use the same status codes: 1 while pending and 2 once done.
        GameAction.showFullScreenVideo("jiesuan");
        assertEquals(1, GameAction.checkVideoStatus());
        idle(Duration.ofSeconds(3));
        assertEquals(2, GameAction.checkVideoStatus());
        assertEquals(1, GameAction.getVideoPlayTimes("jiesuan"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the logs means the match below can only come from this round of requests.
        ShadowLog.clear();
        forgetLastVideoRequest();
        // A full-screen request followed at once by a reward video request; the log must still
        // show onAdShow for the full-screen ad.
        GameAction.showFullScreenVideo("jiesuan");
        forgetLastVideoRequest();
        GameAction.showVideo("fuhuo");
        idle(Duration.ofSeconds(3));
        assertTrue(ShadowLog.getLogsForTag(GameAction.TAG).stream()
                .anyMatch(item -> item.msg.equals("showFullScreenVideo():onAdShow(fullscreen-1)")));

        forgetLastVideoRequest();
        GameAction.showVideo("fuhuo");
        // ygListener is GameAction's static reward video listener; calling onAdClose on it
        // directly, with no reward callback before it, must leave the status at -1.
        Field listener = GameAction.class.getDeclaredField("ygListener");
        listener.setAccessible(true);
        ((AdViewRewardVideoListener) listener.get(null)).onAdClose("video-fuhuo");
        assertEquals(-1, GameAction.checkVideoStatus());

        // With no active network the request must fail at once, without idling the looper.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        forgetLastVideoRequest();
        GameAction.showVideo("fuhuo");
        assertEquals(-1, GameAction.checkVideoStatus());
    }

    @Test
    public void webPagesOpenInWebViewActivity() {
        start();
        // The float URL must start WebViewActivity and report the xuanfudianji event.
        GameAction.clickFloat("https://example.com/float");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(events().contains("xuanfudianji"));
        // Launching the started intent checks that the URL reaches the WebView, which is the first
        // child of the content view.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/float", shadowOf(webView).getLastLoadedUrl());

        GameAction.getUrl("https://example.com/page");
        // The URL is carried as the "URL" extra of the started intent.
        assertEquals("https://example.com/page", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void downLoadAppOpensInstalledAppsAndDownloadsOthers() {
        start();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // com.ly.xc is this app's own package and so is installed; the test expects its launch
        // intent for AppActivity and no download.
        GameAction.downLoadApp("com.ly.xc", "https://example.com/xc.apk");
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // An uninstalled package with an empty URL must start no download.
        GameAction.downLoadApp("com.example.other", "");
        assertEquals(0, shadowOf(downloads).getRequestCount());
        GameAction.downLoadApp("com.example.other", "https://example.com/files/other.apk");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://example.com/files/other.apk", shadowOf(request).getUri().toString());
        // The file must land in the Download directory under the URL's last path segment,
        // other.apk.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/other.apk"));
    }
}
