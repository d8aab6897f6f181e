// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.net.okhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * One request of the SDK's network layer. No server stands behind it: request() reports a failure
 * to the error listener.
 */
public class OkHttpBaseNetRequest {
    public final String url;
    public final JSONObject json;
    public final Response.Listener success;
    public final Response.ErrorListener fail;
    public final int method;

    public OkHttpBaseNetRequest(String url, JSONObject json, Response.Listener success, Response.ErrorListener fail, int method) {
        this.url = url;
        this.json = json;
        this.success = success;
        this.fail = fail;
        this.method = method;
    }

    public void request() {
        if (fail != null) fail.onErrorResponse(new VolleyError("no SDK server: " + url));
    }

    public void requestInThread() {
        request();
    }
}
