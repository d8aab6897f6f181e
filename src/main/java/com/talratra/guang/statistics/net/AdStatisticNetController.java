/*
 * Network controller for ad statistics that builds POST requests through BaseNetController's
 * request builder and starts them immediately.
 */
package com.talratra.guang.statistics.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.talratra.guang.base.net.BaseNetController;
import com.talratra.guang.base.net.okhttp.OkHttpBaseNetRequest;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class AdStatisticNetController extends BaseNetController {

    private final String TAG = "AdStatisticNetController";

    /**
     * postAdStatistic passes its own service name, scenead_config_service, to getUrl instead of
     * this one.
     */
    @Override
    public String getFunName() {
        return "scenead_core_service";
    }

    public AdStatisticNetController(Context context) {
        super(context);
    }

    public void postAdStatistic(@NonNull JSONObject object, Listener success, ErrorListener error) {
        // The JSON object is sent unchanged as the request body to the uploadAdTimes path. Success
        // and failure go straight to the caller's listeners.
        String url = getUrl("scenead_config_service", "/api/uploadAdTimes");
        OkHttpBaseNetRequest request = (OkHttpBaseNetRequest) requestBuilder().Url(url).Json(object).Success(success).Fail(error).Method(Request.Method.POST).build();
        request.request();
    }

    public void postAdErrorStat(int errorCode, String sceneAdId, String adSource, String adSourceId, String errMsg, Listener netRequest, ErrorListener errorListener) {
    }
}
