/*
 * Holds per-engine request state (identity strings, channel, keys, a retry count and a state int)
 * and exposes one method per server call. Each call takes a request object where one exists, and
 * an ApiCallback typed to the expected response. Every method body, static or instance, is a
 * single delegated call keyed by a fixed id. All fields are public, so outside code can also read
 * and change the non-final ones directly. A shared instance comes from getInstance or
 * InstanceHolder, and initNative runs as soon as the class is initialized.
 */
package com.zalroro.ad.yzz.network.engine;

import android.annotation.SuppressLint;
import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.bean.AdData;
import com.zalroro.ad.yzz.bean.AppConfig;
import com.zalroro.ad.yzz.bean.DefaultAppConfig;
import com.zalroro.ad.yzz.config.PageOptions;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.request.AdCallBackReq;
import com.zalroro.ad.yzz.network.bean.request.BindcpnReq;
import com.zalroro.ad.yzz.network.bean.request.DetailAdReq;
import com.zalroro.ad.yzz.network.bean.request.GetAdDetLinfReq;
import com.zalroro.ad.yzz.network.bean.request.GetConfReq;
import com.zalroro.ad.yzz.network.bean.request.GetPageMsgReq;
import com.zalroro.ad.yzz.network.bean.request.GetXyzConfReq;
import com.zalroro.ad.yzz.network.bean.request.LeaveAdPageReq;
import com.zalroro.ad.yzz.network.bean.request.SendReq;
import com.zalroro.ad.yzz.network.bean.request.UpRpNumbersReq;
import com.zalroro.ad.yzz.network.bean.request.UploadFeedbackReq;
import com.zalroro.ad.yzz.network.bean.request.WithdrawalCenterReq;
import com.zalroro.ad.yzz.network.bean.request.WithdrawalResult;
import com.zalroro.ad.yzz.network.bean.response.AdDetailInfoResp;
import com.zalroro.ad.yzz.network.bean.response.AdInfoResponse;
import com.zalroro.ad.yzz.network.bean.response.AdListResp;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.yzz.network.bean.response.AppInfoResp;
import com.zalroro.ad.yzz.network.bean.response.BalanceResp;
import com.zalroro.ad.yzz.network.bean.response.ConfigInfoResp;
import com.zalroro.ad.yzz.network.bean.response.DetailAdResp;
import com.zalroro.ad.yzz.network.bean.response.LeavePageResp;
import com.zalroro.ad.yzz.network.bean.response.PageConfigResponse;
import com.zalroro.ad.yzz.network.bean.response.PageInfoResp;
import com.zalroro.ad.yzz.network.bean.response.PageOptionsResp;
import com.zalroro.ad.yzz.network.bean.response.RequestResp;
import com.zalroro.ad.yzz.network.bean.response.RequestWithdrawalReq;
import com.zalroro.ad.yzz.network.bean.response.SettingsResp;
import com.zalroro.ad.yzz.network.bean.response.UpRpNumbersResp;
import com.zalroro.ad.yzz.network.bean.response.WithdrawalCenterResp;

import java.util.Map;

// Method bodies run inside the protection runtime, selected by the id passed with each call.
public class RequestEngine {

    /**
     * Each RequestEngine gets its own DefaultAppConfig at construction. The field is final, so the
     * reference never changes, though the object it points to may.
     */
    public final AppConfig appConfig = new DefaultAppConfig();
    /**
     * Starts at 0. setRetryCount and getRetryCount go through delegated calls rather than touching
     * this field in plain Java.
     */
    public int retryCount = 0;
    /**
     * userId, deviceId, token and sign start as null, while channel, sessionKey and signKey start
     * as empty strings, so readers must handle both null and empty values.
     */
    public String userId;
    public String deviceId;
    public String token;
    public String sign;
    public int state;
    /**
     * Initialized to an empty string rather than null, as are sessionKey and signKey.
     */
    public String channel = "";
    public String sessionKey = "";
    public String signKey = "";

    /**
     * Lint flags Context fields in objects reachable from a static, as InstanceHolder.INSTANCE
     * makes this one. The annotation silences that check for this field only.
     */
    @SuppressLint("StaticFieldLeak")
    public Context context;

    public void release() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9427, this, null);
    }

    public void start(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9429, this, context);
    }

    public void stop(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9426, this, context);
    }

    /**
     * The only synchronized method here. Concurrent calls on one instance run one at a time,
     * holding this engine's monitor, while init below takes no lock.
     */
    public final synchronized void ensureInit(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9428, this, context);
    }

    public final void init(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9434, this, context);
    }

    /**
     * readChannel and readSign cast the delegated result to String. A null passes the cast; any
     * other type throws ClassCastException here.
     */
    public final String readChannel(Context context) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9413, this, context);
    }

    public final String readSign(Context context) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9451, this, context);
    }

    public void setState(int state) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9416, this, state);
    }

    public void setRetryCount(int retryCount) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9445, this, retryCount);
    }

    /**
     * Builds a GetPageMsgReq from a context and an AdConfig; the overload below also takes
     * PageOptions. Both are final, so subclasses cannot change how these requests are built.
     */
    public final GetPageMsgReq buildPageMsgReq(Context context, AdConfig urConfig) {
        return (GetPageMsgReq) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9449, this, context, urConfig);
    }

    public final GetPageMsgReq buildPageMsgReqWithOptions(Context context, AdConfig urConfig,
                                                          PageOptions options) {
        return (GetPageMsgReq) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9452, this, context, urConfig, options);
    }

    /**
     * requestPageMsg and requestPageMsgRetry share the same parameters. The callback's type
     * AdResponse3 matches PageMsgTask.onPageMsgSuccess in this package.
     */
    public void requestPageMsg(Context context, GetPageMsgReq req, ApiCallback<AdResponse3> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9465, this, context, req, callback);
    }

    public void requestPageMsgRetry(Context context, GetPageMsgReq req, ApiCallback<AdResponse3> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9409, this, context, req, callback);
    }

    /**
     * Takes a raw ApiCallback, so the compiler checks no response type for it, unlike the typed
     * callbacks on most request methods here.
     */
    public void requestAdInfo(Context context, int count, AdConfig configName, ApiCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9447, this, context, count, configName, callback);
    }

    public String buildTimestampKey(Context context, long timestamp) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9446, this, context, timestamp);
    }

    /**
     * Takes no Context, unlike the config requests next to it. requestAdListAsync has the same
     * signature, and both callbacks expect an AdListResp, the type of AdListTask.onAdListSuccess
     * and AdListAsyncTask.onAdListLoaded.
     */
    public void requestAdList(int adId, AdConfig config, ApiCallback<AdListResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9448, this, adId, config, callback);
    }

    public void requestConfig(Context context, AdConfig config, ApiCallback<ConfigInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9444, this, context, config, callback);
    }

    public void requestAdListAsync(int adId, AdConfig config, ApiCallback<AdListResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9415, this, adId, config, callback);
    }

    public void requestUserConfig(Context context, AdConfig config, ApiCallback<ConfigInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9410, this, context, config, callback);
    }

    public void loadPage(Context context, PageOptions options, GetPageMsgReq req, ApiCallback<AdResponse3> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9442, this, context, options, req, callback);
    }

    public void loadPageOptions(Context context, PageOptions options, ApiCallback<PageOptionsResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9441, this, context, options, callback);
    }

    public void fetchAdDetail(Context context, DetailAdReq req, ApiCallback<DetailAdResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9469, this, context, req, callback);
    }

    public void fetchAdDetailInfo(Context context, GetAdDetLinfReq req, ApiCallback<AdDetailInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9472, this, context, req, callback);
    }

    /**
     * sendAdCallback and bindCpn use ApiCallback<Object>, so the callback's compile-time type says
     * nothing about the shape of the response.
     */
    public void sendAdCallback(Context context, AdCallBackReq req, ApiCallback<Object> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9443, this, context, req, callback);
    }

    public void bindCpn(Context context, BindcpnReq req, ApiCallback<Object> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9470, this, context, req, callback);
    }

    /**
     * Final and without a callback, unlike fetchPageMsg below, which takes the same context and
     * request plus an ApiCallback<AdResponse3>.
     */
    public final void sendPageMsg(Context context, GetPageMsgReq req) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9466, this, context, req);
    }

    public void fetchPageMsg(Context context, GetPageMsgReq req, ApiCallback<AdResponse3> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9436, this, context, req, callback);
    }

    public void fetchConfig(Context context, GetConfReq req, ApiCallback<AdPageResponse> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9471, this, context, req, callback);
    }

    public void fetchXyzConfig(Context context, GetXyzConfReq req, ApiCallback<PageConfigResponse> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9468, this, context, req, callback);
    }

    /**
     * LeavePageResp matches LeavePageCallTask.onLeavePageSuccess; LeavePageTask in this package
     * reports a Boolean instead.
     */
    public void reportLeavePage(Context context, LeaveAdPageReq req, ApiCallback<LeavePageResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9467, this, context, req, callback);
    }

    public void uploadRpNumbers(Context context, UpRpNumbersReq req, ApiCallback<UpRpNumbersResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9462, this, context, req, callback);
    }

    public void uploadFeedback(Context context, UploadFeedbackReq req, ApiCallback<Boolean> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9461, this, context, req, callback);
    }

    public void fetchWithdrawalCenter(Context context, WithdrawalCenterReq req, ApiCallback<WithdrawalCenterResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9464, this, context, req, callback);
    }

    /**
     * sendRequest has no callback. sendRequestWithCallback takes the same SendReq and reports a
     * RequestResp, the type PageInfoTask.onRequestSuccess receives.
     */
    public void sendRequest(Context context, SendReq request) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9463, this, context, request);
    }

    public void sendRequestWithCallback(Context context, SendReq request, ApiCallback<RequestResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9458, this, context, request, callback);
    }

    /**
     * The request is a RequestWithdrawalReq and the callback expects a WithdrawalResult, the type
     * WithdrawalTask.onWithdrawalSuccess receives.
     */
    public void requestWithdrawal(Context context, RequestWithdrawalReq req, ApiCallback<WithdrawalResult> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9457, this, context, req, callback);
    }

    /**
     * logEventName and reportEventName take the same AdData and event name. logEvent, which is
     * final, adds an int action between them.
     */
    public void logEventName(AdData pageMsg, String eventName) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9459, this, pageMsg, eventName);
    }

    public void reportEventName(AdData pageMsg, String eventName) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9411, this, pageMsg, eventName);
    }

    public final void logEvent(AdData pageMsg, int action, String eventName) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9460, this, pageMsg, action, eventName);
    }

    /**
     * This method and the callback overload of requestPageOptions below both report a
     * PageInfoResp, the type PageOptionsTask and PageOptionsLoadTask accept in their typed
     * methods.
     */
    public void fetchPageInfo(Context context, AdConfig config, ApiCallback<PageInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9433, this, context, config, callback);
    }

    public void requestPageOptions(Context context, AdConfig config, ApiCallback<PageInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9432, this, context, config, callback);
    }

    public void requestBalance(Context context, ApiCallback<BalanceResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9412, this, context, callback);
    }

    public void setBalance(BalanceResp balance) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9421, this, balance);
    }

    /**
     * fetchSettings, fetchUserInfo and fetchAppInfo take no Context parameter, unlike most request
     * methods here, so the caller supplies no context for them.
     */
    public void fetchSettings(ApiCallback<SettingsResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9435, this, callback);
    }

    public void fetchUserInfo(ApiCallback<AdInfoResponse> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9437, this, callback);
    }

    public void fetchAppInfo(ApiCallback<AppInfoResp> callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9424, this, callback);
    }

    /**
     * This overload takes a refresh flag and no callback. loadPageInfo below takes the same three
     * arguments and is final.
     */
    public void requestPageOptions(PageOptions options, AdConfig config, boolean refresh) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9422, this, options, config, refresh);
    }

    public final void loadPageInfo(PageOptions options, AdConfig config, boolean refresh) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9438, this, options, config, refresh);
    }

    public final void putParams(String params, Map<String, Object> map) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9418, this, params, map);
    }

    /**
     * isValid, checkAndRequest and isReady return a boolean straight from the delegated call.
     * checkAndRequest and isReady also take a raw ApiCallback.
     */
    public final boolean isValid(Object value) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9420, this, value);
    }

    public final boolean checkAndRequest(Object key, Context context, ApiCallback callback) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9419, this, key, context, callback);
    }

    public final boolean isReady(Context context, ApiCallback callback) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9417, this, context, callback);
    }

    static {
        // Runs once, when the class is initialized, so initNative's call happens before any
        // RequestEngine is constructed, including InstanceHolder.INSTANCE.
        initNative();
    }

    /**
     * Static and public, so it can be called again after class initialization. It passes null
     * where instance methods pass this.
     */
    public static void initNative() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9455, null, null);
    }

    /**
     * Each getter here returns the delegated call's result, cast to String or returned as an int.
     * None of them reads the matching field in Java.
     */
    public final String getUserId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9414, this, null);
    }

    public final String getDeviceId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9439, this, null);
    }

    public String getToken() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9431, this, null);
    }

    public int getState() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-9450, this, null);
    }

    public final int getRetryCount() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-9425, this, null);
    }

    public void setChannel(String value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9423, this, value);
    }

    public void setSessionKey(String value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9440, this, value);
    }

    public void setSignKey(String value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9430, this, value);
    }

    /**
     * Public and empty, so callers may create engines besides InstanceHolder.INSTANCE. Each new
     * one gets its own DefaultAppConfig and default field values.
     */
    public RequestEngine() {
    }

    /**
     * Volatile, so a write from one thread is seen by later reads on others. It has no
     * initializer, so a value stored during the earlier static block is not reset when
     * initialization reaches this declaration.
     */
    public static volatile String nativeKey;

    public static RequestEngine getInstance() {
        return (RequestEngine) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9456, null, null);
    }

    /**
     * Holds one RequestEngine, created when this nested class is first used and initialized. The
     * JVM does that once, under its own lock.
     */
    public static final class InstanceHolder {

        public static final RequestEngine INSTANCE = new RequestEngine();

        /**
         * Does not return INSTANCE directly; it returns whatever the delegated call yields, cast
         * to RequestEngine.
         */
        public static RequestEngine get() {
            return (RequestEngine) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9317, null, null);
        }
    }

    /**
     * Callback shape used across the package. Success carries a String and a value of type M;
     * failure carries two Strings, so errors arrive as plain text rather than typed objects.
     */
    public interface ApiCallback<M> {
        void onSuccess(String result, M info);

        void onFailed(String result, String info);
    }
}
