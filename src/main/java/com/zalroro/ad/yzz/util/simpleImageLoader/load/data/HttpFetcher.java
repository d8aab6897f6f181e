/*
 * Holds the state of one HTTP download for a UrlModel: the open connection, its response stream
 * and a cancel flag. loadData is the public entry that returns an InputStream.
 * getStreamForRedirects is given a URL, a redirect count and the previous URL.
 * getStreamForConnection takes an already opened HttpURLConnection. Every method works through the
 * dispatcher class.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.load.data;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.util.simpleImageLoader.load.model.UrlModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http资源抓取器
 */
public class HttpFetcher {
    /**
     * Final and set once in the constructor; connection and stream are mutable and start as null.
     */
    public final UrlModel model;
    public HttpURLConnection connection;
    public InputStream stream;
    /**
     * Volatile, so a write made on one thread is seen by another thread reading it without a lock.
     */
    public volatile boolean cancelled;

    public HttpFetcher(UrlModel model) {
        this.model = model;
    }

    public final InputStream getStreamForConnection(HttpURLConnection connection) throws IOException {
        return (InputStream) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7316, this, new Object[]{connection});
    }

    public final InputStream getStreamForRedirects(URL url, int redirects, URL lastUrl)
            throws IOException {
        return (InputStream) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7315, this, new Object[]{url, redirects, lastUrl});
    }

    public void cancel() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7406, this, (Object[]) null);
    }

    public InputStream loadData() throws Exception {
        return (InputStream) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7405, this, (Object[]) null);
    }

}
