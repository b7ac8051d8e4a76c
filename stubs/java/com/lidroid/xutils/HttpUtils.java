/*
 * Stand-in for xUtils 2 (not served): sends a request on a worker thread with HttpURLConnection and
 * reports start, progress, success or failure to the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 15 * 1000;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** No response is cached here, so every request goes out whatever the expiry. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /**
     * Returns nothing here, so a sent request cannot be cancelled, unlike xUtils, whose send
     * returns a handler for it.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params);
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // Progress is reported once, after the whole body has been read, with
                            // total and current both equal to the body's length in characters,
                            // unlike xUtils, which reports while the response is read; a
                            // ten-character reply gives loading 10/10.
                            callBack.onLoading(body.length(), body.length(), false);
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            for (String[] header : params.headers) {
                conn.setRequestProperty(header[0], header[1]);
            }
            if (method == HttpRequest.HttpMethod.POST) {
                StringBuilder form = new StringBuilder();
                for (String[] field : params.bodyParams) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(field[1], "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code, conn.getResponseMessage(), null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
