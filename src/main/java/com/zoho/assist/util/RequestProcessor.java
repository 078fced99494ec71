/*
 * Runs an HTTP GET on a new thread, trying up to the given number of times, and posts the body or
 * the last error to the main looper. onLoading runs on the caller's thread first, and the listener
 * field is read again at delivery, so whichever listener is set then is told.
 */
package com.zoho.assist.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET request off the main thread and hands the body to its listener on the main thread.
 */
public class RequestProcessor {
    private final Context context;
    private final int retries;
    private RequestProcessorListener listener;

    public RequestProcessor(Context context, int retries) {
        this.context = context;
        // At least one attempt: 0 or less becomes 1, and 3 means up to three tries.
        this.retries = Math.max(1, retries);
    }

    public RequestProcessor setListener(RequestProcessorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Requests [url]; [tag] names the request in failures. */
    public void execute(final String url, final String tag) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onLoading();
        new Thread(() -> {
            Exception error = null;
            // Tries follow one another with no delay; each failure replaces error, so only the
            // last reaches onFailure.
            for (int attempt = 0; attempt < retries; attempt++) {
                try {
                    String body = get(url);
                    main.post(() -> { if (listener != null) listener.onSuccess(body); });
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
            final Exception failure = error;
            main.post(() -> { if (listener != null) listener.onFailure(tag, failure); });
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // A status of 400 or more, e.g. 404, becomes an exception reading "HTTP 404", so it is
            // retried like a network failure.
            if (connection.getResponseCode() >= 400) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
