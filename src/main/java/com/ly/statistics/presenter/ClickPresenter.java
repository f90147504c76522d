/*
 * Records analytics events and uploads them in batches. onEvent queues a type 1 task and wakes a
 * worker thread, which stores each event through ClickModel. A timer thread queues a type 2 task
 * every 10 seconds; on that task the worker reads all stored events, wraps them with device info
 * into JSON, Base64-encodes it and posts it, and deletes the stored rows only after the server
 * answers. Bundle id, channel and location are static so getDeviceInfo can be called from other
 * code, but bundle id and channel stay null until init has run.
 */
package com.ly.statistics.presenter;

import android.content.Context;

import com.ly.statistics.api.ApiService;
import com.ly.statistics.api.Base64;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.statistics.util.AppUtils;
import com.ly.statistics.util.DeviceUtils;
import com.ly.statistics.util.GpsUtil;
import com.ly.statistics.util.LogUtils;
import com.ly.statistics.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickPresenter {
    private static final String TAG = ClickPresenter.class.getSimpleName();
    /**
     * Static and null until init; each upload and each getDeviceInfo call reads them.
     */
    public static String mbundleId;
    public static String mChannel;

    private Context mContext;
    private ClickThread mThread;
    /**
     * Empty strings until the GPS callback in init delivers a fix, so early uploads send empty lng
     * and lat.
     */
    public static String mLng = "";
    public static String mLat = "";
    /**
     * Volatile because stopTimer writes it on the caller's thread while the timer thread polls it;
     * clearing it ends the loop within one 10-second sleep.
     */
    private volatile boolean mTimerFlag;

    public void init(Context context, String bundleId, String channel) {
        mbundleId = bundleId;
        mChannel = channel;
        mContext = context;
        // onEvent and onExit need init to have run first, since notifyThread locks on mThread.
        mThread = new ClickThread(context);
        mThread.start();
        setTimer();
        onEvent("startup");
        GpsUtil.getLocation(context, new GpsUtil.Callback() {
            @Override
            public void onResponse(String lng, String lat) {
                mLng = lng;
                mLat = lat;
            }
        });
    }

    private void setTimer() {
        mTimerFlag = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop queues first and then sleeps, so an upload is attempted right after
                // init and then every 10 seconds while the flag is set.
                while (mTimerFlag) {
                    ClickQueue.getInstance().addClick(new TaskEntity<>(2));
                    // 10秒延迟
                    try {
                        Thread.sleep(1000 * 10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void stopTimer() {
        mTimerFlag = false;
    }

    public void onEvent(String event) {
        TaskEntity<ClickEntity> task = new TaskEntity<>();
        task.setType(1);
        ClickEntity click = new ClickEntity(event);
        task.setObj(click);
        ClickQueue.getInstance().addClick(task);
        notifyThread();
    }

    private void notifyThread() {
        // notify needs this monitor, and it is the same one the worker holds while checking the
        // queue, so a task added just before the worker starts waiting still wakes it instead of
        // sitting until the timeout.
        synchronized (mThread) {
            try {
                mThread.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onExit() {
        // logout is queued before the stop flag is set; the worker only returns once the queue is
        // empty, so this event is still stored.
        onEvent("logout");
        mThread.setStop(true);
        stopTimer();
    }

    /**
     * Reads every stored event and, on success, deletes exactly that list, so events stored while
     * the request is in flight remain for the next round; on error nothing is deleted and the same
     * rows are sent again next time.
     */
    private void uploadClickList(Context context) {
        ClickModel model = new ClickModel();
        List<Map<String, Object>> clickList = model.getClickList(context);
        if (clickList == null || clickList.size() <= 0) {
            return;
        }
        String json = clickListToJson(clickList);
        LogUtils.i(TAG, Thread.currentThread() + " json:" + json);

        LogUtils.i(TAG, "size:" + clickList.size() + " length:" + json.length());
        // clickListToJson returns an empty string when JSON building fails, which ends the upload
        // here.
        if (json == null || "".equals(json)) {
            return;
        }
        String jiamiMsg = null;
        try {
            // The Base64 text of the default-charset bytes is sent under key s; the
            // UnsupportedEncodingException caught below can only come from the URLEncoder call in
            // the log line.
            jiamiMsg = Base64.encode(json.getBytes());
            LogUtils.i(TAG, "size:" + clickList.size() + " length2:" + URLEncoder.encode(jiamiMsg, "utf-8").length());
            LogUtils.i(TAG, "size:" + clickList.size() + " length2:" + jiamiMsg.length());
            Map<String, Object> map = new HashMap<>();
            map.put("s", jiamiMsg);
            ApiService.getInstance(context).uploadClickList(map, new ApiService.CallBackListener() {
                @Override
                public void onResponse(Object msg) {
                    model.delClickList(context, clickList);
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtils.e(TAG, "" + errorMsg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The top-level object is the device info plus channel and sc 2, with events as an array of
     * eid and atime pairs taken from each row's EVENT_ID and ACTION_TIME; two stored rows give an
     * events array of two objects.
     */
    private String clickListToJson(List<Map<String, Object>> clickList) {
        String json = "";
        try {
            JSONObject jsonMain = getDeviceInfo();
            jsonMain.put("channel", mChannel);
            jsonMain.put("sc", 2);

            JSONArray eventsArray = new JSONArray();
            for (Map<String, Object> item : clickList) {
                JSONObject jsonModel = new JSONObject();
                jsonModel.put("eid", item.get("EVENT_ID"));
                jsonModel.put("atime", item.get("ACTION_TIME"));
                eventsArray.put(jsonModel);
            }
            jsonMain.put("events", eventsArray);
            json = jsonMain.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The device fields of every upload, also handed to the game as its device info.
     */
    public static JSONObject getDeviceInfo() throws JSONException {
        JSONObject jsonMain = new JSONObject();
        jsonMain.put("bundleid", mbundleId);
        jsonMain.put("ver", AppUtils.getAppVersionName());
        jsonMain.put("dn", DeviceUtils.getModel());
        jsonMain.put("db", DeviceUtils.getManufacturer());
        jsonMain.put("ov", DeviceUtils.getSDKVersionName());
        jsonMain.put("sn", DeviceUtils.getUniqueDeviceId());
        jsonMain.put("aid", DeviceUtils.getAndroidID());
        jsonMain.put("os", "android");
        jsonMain.put("mac", DeviceUtils.getMacAddress());
        jsonMain.put("network", NetworkUtils.getNetworkType());
        jsonMain.put("mno", NetworkUtils.getNetworkOperatorName());
        jsonMain.put("ip", NetworkUtils.getIPAddress(true));
        jsonMain.put("lng", mLng);
        jsonMain.put("lat", mLat);
        return jsonMain;
    }

    /**
     * Stores type 1 tasks and uploads on type 2 ones. With the queue empty it waits for onEvent's
     * notify or the timer's 10 seconds; once stopped it ends after what is queued.
     */
    private class ClickThread extends Thread {
        private final Context context;
        private volatile boolean stop;

        ClickThread(Context context) {
            this.context = context;
        }

        void setStop(boolean stop) {
            this.stop = stop;
            synchronized (this) {
                notify();
            }
        }

        @Override
        public void run() {
            ClickModel model = new ClickModel();
            // Each task is taken under the lock but handled outside it, so storing or uploading
            // never blocks callers of notifyThread.
            while (true) {
                TaskEntity<?> task;
                synchronized (this) {
                    task = ClickQueue.getInstance().take();
                    if (task == null) {
                        if (stop) {
                            return;
                        }
                        try {
                            // A timed wait, so queued upload tasks run even without a notify; an
                            // interrupt ends the worker.
                            wait(1000 * 10);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                }
                // Tasks of any type other than 1 or 2 are taken and dropped.
                if (task.getType() == 1) {
                    model.addClick(context, (ClickEntity) task.getObj());
                } else if (task.getType() == 2) {
                    uploadClickList(context);
                }
            }
        }
    }
}
