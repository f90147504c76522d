package com.ly.xc.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

public class ApkDownloadUtil {
    private static final ApkDownloadUtil instance = new ApkDownloadUtil();

    public static ApkDownloadUtil getInstance() {
        return instance;
    }

    /** Starts the installed app pack; false when it isn't installed or can't be launched. */
    public static boolean openApp(Context context, String pack) {
        if (TextUtils.isEmpty(pack)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands url to the system's DownloadManager: saved in Downloads under the name it ends in, and
     * the completed download's notification opens the installer.
     */
    public void downLoad(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
