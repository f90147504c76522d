/*
 * Sends a map of parameters to the statistics server as one form-encoded POST and reports the
 * outcome through CallBackListener. The address is looked up on every call, so a change to it
 * takes effect on the next upload. Only a 200 reply reaches onResponse, with the body as text. Any
 * other status, an I/O failure or a missing package ends in onError.
 */
package com.ly.statistics.api;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Talks to the statistics server whose address is the manifest's meta-data LY_STATISTICS_URL. */
public class ApiService {
    private final Context context;

    public interface CallBackListener {
        void onResponse(Object msg);

        void onError(String errorMsg);
    }

    private ApiService(Context context) {
        this.context = context;
    }

    public static ApiService getInstance(Context context) {
        return new ApiService(context.getApplicationContext());
    }

    /** POSTs the map form-encoded and answers on the calling thread. */
    public void uploadClickList(Map<String, Object> params, CallBackListener listener) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so an entry s with value "a b" becomes
                // s=a+b; String.valueOf turns a null value into the text null.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("LY_STATISTICS_URL");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status completes the request; any other code, even another 2xx, becomes
            // an error such as HTTP 500.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError("HTTP " + code);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The whole body is buffered before decoding, so a UTF-8 character split across
                // two reads still decodes whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                listener.onResponse(body.toString("UTF-8"));
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            listener.onError(e.toString());
        }
    }
}
