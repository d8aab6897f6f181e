/*
 * Process-wide static registry and scheduler for image loads: a map from string key to
 * RequestTracker, a bounded thread pool and a Handler on the main looper. All three are built in
 * the static initializer when the class is first used. startRequest and removeRequest are static
 * synchronized, so they exclude each other on the RequestManager class lock.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.util.simpleImageLoader.util.ImageLoader;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestManager {
    /**
     * Built on the main looper, so anything posted to it runs on the UI thread, whichever thread
     * posts it.
     */
    public static Handler mainHandler;
    /**
     * 按字符串key保存请求
     */
    public static final ConcurrentHashMap<String, RequestTracker> requests;
    public static final ThreadPoolExecutor executor;

    /**
     * Volatile, so a loader stored by one thread is visible to every other thread without locking.
     */
    public static volatile ImageLoader loader;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        requests = new ConcurrentHashMap<>();
        // Up to 10 busy threads, new tasks run on new threads. Beyond that they queue, and threads
        // 11 to 20 start only once 500 tasks wait. With 20 running and the queue full,
        // DiscardOldestPolicy drops the queue head and retries the new task. Extra idle threads
        // end after 60 seconds.
        executor = new ThreadPoolExecutor(10, 20, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(500),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static ImageLoader getLoader(Context context) {
        return (ImageLoader) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7375, null, new Object[]{context});
    }

    public static Handler getMainHandler() {
        return (Handler) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7371, null, (Object[]) null);
    }

    public static ConcurrentHashMap getRequests() {
        return (ConcurrentHashMap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7370, null, (Object[]) null);
    }

    public static ImageLoader getLoaderFor(Context context) {
        return (ImageLoader) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7366, null, new Object[]{context});
    }

    public static void addRequest(RequestTracker tracker) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7369, null, new Object[]{tracker});
    }

    public synchronized static void removeRequest(RequestTracker old) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7365, null, new Object[]{old});
    }

    public synchronized static void startRequest(RequestTracker tracker, Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7372, null, new Object[]{tracker, context});
    }

}
