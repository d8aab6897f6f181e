// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.net;

import android.content.Context;

import com.android.volley.Response;
import com.talratra.guang.base.net.okhttp.OkHttpBaseNetRequest;

import org.json.JSONObject;

/** Base of the SDK's network controllers: URLs of its service and a request builder. */
public abstract class BaseNetController {
    /**
     * Subclasses build endpoints with getUrl, which joins NetSeverUtils' fixed host to a service
     * and path, and requestBuilder collects the pieces into an OkHttpBaseNetRequest.
     */
    protected final Context mContext;

    public BaseNetController(Context context) {
        mContext = context;
    }

    public abstract String getFunName();

    protected String getUrl(String service, String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), service, path);
    }

    protected RequestBuilder requestBuilder() {
        return new RequestBuilder();
    }

    public static class RequestBuilder {
        private String url;
        private JSONObject json;
        private Response.Listener success;
        private Response.ErrorListener fail;
        private int method;

        public RequestBuilder Url(String url) { this.url = url; return this; }

        public RequestBuilder Json(JSONObject json) { this.json = json; return this; }

        public RequestBuilder Success(Response.Listener success) { this.success = success; return this; }

        public RequestBuilder Fail(Response.ErrorListener fail) { this.fail = fail; return this; }

        public RequestBuilder Method(int method) { this.method = method; return this; }

        public OkHttpBaseNetRequest build() {
            return new OkHttpBaseNetRequest(url, json, success, fail, method);
        }
    }
}
