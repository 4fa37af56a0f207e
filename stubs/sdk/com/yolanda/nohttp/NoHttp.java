// Stands in for NoHttp 1.0.x (com.yolanda.nohttp): settings, request factory and queues.
// Requests go out through OkHttpNetworkExecutor.
package com.yolanda.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.cache.CacheStore;
import com.yolanda.nohttp.cookie.DBCookieStore;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NoHttp {

    private static int connectTimeout = 10 * 1000;
    private static int readTimeout = 10 * 1000;
    private static OkHttpNetworkExecutor executor = new OkHttpNetworkExecutor();
    private static final List<RequestQueue> QUEUES = new ArrayList<>();

    public static void initialize(Context context) {
    }

    /**
     * Applies the settings this config sets; the others keep their values.
     */
    public static void initialize(Context context, Config config) {
        if (config.connectTimeout > 0) connectTimeout = config.connectTimeout;
        if (config.readTimeout > 0) readTimeout = config.readTimeout;
        if (config.executor != null) executor = config.executor;
    }

    public static synchronized RequestQueue newRequestQueue() {
        RequestQueue queue = new RequestQueue();
        QUEUES.add(queue);
        return queue;
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue();
    }

    public static Request<String> createStringRequest(String url) {
        return new Request<>(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    /**
     * Sends the request on the calling thread and returns the body text.
     */
    public static String execute(Request<?> request) throws IOException {
        return executor.execute(request, connectTimeout, readTimeout);
    }

    /**
     * Requests added to any queue whose callbacks have not all been delivered (cancelled ones excluded).
     */
    public static synchronized int pendingRequests() {
        int n = 0;
        for (RequestQueue queue : QUEUES) n += queue.size();
        return n;
    }

    public static class Config {
        private int connectTimeout, readTimeout;
        private OkHttpNetworkExecutor executor;

        public Config setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Config setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        /** Nothing is cached here. */
        public Config setCacheStore(CacheStore cacheStore) {
            return this;
        }

        /** No cookies are kept here (the app turns its store off). */
        public Config setCookieStore(DBCookieStore cookieStore) {
            return this;
        }

        public Config setNetworkExecutor(OkHttpNetworkExecutor networkExecutor) {
            executor = networkExecutor;
            return this;
        }
    }
}
