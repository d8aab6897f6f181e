/*
 * Turns ad lifecycle events (show, click, close, download, pre-download, install and video) into a
 * flat JSON report and hands it to the statistics uploader from ThirdPartyFactory. Each public
 * event method calls sendData with a fixed operation code. sendData builds the base fields, merges
 * the caller's extras, nests customerParams plus the user's current city under extraParam, and
 * adds show and click counts from the SDK config provider. uploadAdEventToYingzhong then maps the
 * code to an event tag, flattens extraParam back into the top level, and uploads the result. One
 * application-wide instance holds the context and the network controller used for error reports.
 */
package com.talratra.guang.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.common.ad.YGAdRequest;
import com.talratra.guang.base.services.ISdkConfigProvider;
import com.talratra.guang.base.services.IUserProvider;
import com.talratra.guang.base.services.ModuleProvider;
import com.talratra.guang.base.utils.log.LogUtils;
import com.talratra.guang.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class AdStatisticController {

    /**
     * Set once by getInstance. It is volatile so the double-checked lock publishes a fully built
     * instance to other threads.
     */
    private static volatile AdStatisticController sIns = null;

    private Context mContext = null;

    private AdStatisticNetController mAdStatisticNetController = null;

    /**
     * Both fields keep the application context, so the singleton never holds an Activity passed in
     * by a caller.
     */
    private AdStatisticController(Context context) {
        mContext = context.getApplicationContext();
        mAdStatisticNetController = new AdStatisticNetController(context.getApplicationContext());
    }


    /**
     * Lazily creates the single instance. Only the context of the first call is used; later
     * contexts are ignored.
     */
    public static AdStatisticController getInstance(Context context) {

        // Unsynchronized fast path. The second null check inside the lock stops two racing threads
        // from each constructing an instance.
        if (sIns == null) {
            synchronized (AdStatisticController.class) {
                if (sIns == null) {
                    sIns = new AdStatisticController(context);
                }
            }
        }

        return sIns;
    }

    /**
     * 展示
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示样式
     * @param customizedExtra 自定义参数
     */
    public void adShowed(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Operation code 0 is a show, which uploadAdEventToYingzhong maps to ad_show. The
        // request's scene ad id doubles as the placement id, so ygAdRequest must not be null.
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 0, ygAdRequest, customizedExtra);
    }

    /**
     * 展示
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示样式
     * @param customizedExtra 自定义参数
     * @param customerParams  额外参数
     */
    public void adShowed(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra, Map<String, Object> customerParams) {
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 0, ygAdRequest, customizedExtra, customerParams);
    }

    /**
     * 点击
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adClicked(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 1 is a click and is uploaded as ad_click.
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 1, ygAdRequest, customizedExtra);
    }

    /**
     * 点击
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     * @param customerParams  额外参数
     */
    public void adClicked(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra, Map<String, Object> customerParams) {
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 1, ygAdRequest, customizedExtra, customerParams);
    }

    /**
     * 关闭
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adClosed(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 6 is a close and is uploaded as ad_close.
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 6, ygAdRequest, customizedExtra);
    }

    /**
     * 关闭
     *
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     * @param customerParams  额外参数
     */
    public void adClosed(YGAdRequest ygAdRequest, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra, Map<String, Object> customerParams) {
        sendData(ygAdRequest.getSceneAdId(), adSource, adSourceId, adStyle, 6, ygAdRequest, customizedExtra, customerParams);
    }


    /**
     * 下载
     *
     * @param adPlacementId   广告位id
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adDownload(String adPlacementId, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 4 becomes self_custom_app_download. No request object is involved, so the placement
        // id comes straight from the caller.
        sendData(adPlacementId, adSource, adSourceId, adStyle, 4, null, customizedExtra);
    }

    /**
     * 预下载
     *
     * @param adPlacementId   广告位id
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adPreDownload(String adPlacementId, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 5, with the ad source fixed to the string Mustang rather than taken from the
        // caller.
        sendData(adPlacementId, "Mustang", adSourceId, adStyle, 5, null, customizedExtra);
    }

    /**
     * 安装
     *
     * @param adPlacementId   广告位id
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adInstall(String adPlacementId, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 2 has no case in uploadAdEventToYingzhong, so an install report is built here but
        // returns there without being uploaded.
        sendData(adPlacementId, adSource, adSourceId, adStyle, 2, null, customizedExtra);
    }

    /**
     * 视频播放
     *
     * @param adPlacementId   广告位id
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param customizedExtra 自定义参数
     */
    public void adVideo(String adPlacementId, String adSource, String adSourceId, int adStyle, Map<String, Object> customizedExtra) {
        // Code 3 becomes ad_video_show.
        sendData(adPlacementId, adSource, adSourceId, adStyle, 3, null, customizedExtra);
    }

    /**
     * 发送到服务器
     *
     * @param adPlacementId   广告位id
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param operation       统计类型
     * @param customizedExtra 自定义参数
     */
    private void sendData(String adPlacementId, String adSource, String adSourceId, int adStyle, int operation, YGAdRequest ygAdRequest, Map<String, Object> customizedExtra) {
        // A null customerParams makes the full overload create a fresh map that holds only
        // ad_location.
        sendData(adPlacementId, adSource, adSourceId, adStyle, operation, ygAdRequest, customizedExtra, null);
    }

    /**
     * 发送到服务器
     *
     * @param adPlacementId   广告位id
     * @param adSource        广告来源
     * @param adSourceId      广告来源id
     * @param adStyle         广告展示方式
     * @param operation       统计类型
     * @param customizedExtra 自定义参数，直接放入上报数据
     * @param customerParams  额外参数，放入 extraParam
     */
    private void sendData(String adPlacementId, String adSource, String adSourceId, int adStyle, int operation, YGAdRequest ygAdRequest, Map<String, Object> customizedExtra, Map<String, Object> customerParams) {
        JSONObject params = new JSONObject();
        // Stays -1 when the placement id is null or not a decimal integer. For example, "1024"
        // gives 1024 while "abc" gives -1. The exception is swallowed, so the report is still
        // sent.
        int placementId = -1;
        try {
            placementId = Integer.parseInt(adPlacementId);
        } catch (Exception e) {
        }
        try {
            params.put("adPlacement", placementId);

            params.put("adSource", adSource);
            params.put("operation", operation);
            params.put("ad_source_id", adSourceId);
            // Zero or negative styles are sent as an empty string, while style 3 is sent as the
            // string "3".
            params.put("ad_style", adStyle > 0 ? String.valueOf(adStyle) : "");
            // Only the exact source string commonad gets the common-ad label. Every other source,
            // including null, gets the SDK label.
            params.put("adMode", TextUtils.equals(adSource, "commonad") ? "通用广告" : "SDK广告");

            // Extras are written after the base fields, so an extra with the same key, such as
            // operation, replaces the base value.
            if (customizedExtra != null) {
                Set<Map.Entry<String, Object>> set = customizedExtra.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }

            // When the caller passes a map, ad_location is put into that same map, so the caller's
            // map changes.
            if (customerParams == null) {
                customerParams = new HashMap<>();
            }

            UserInfo userInfo = ModuleProvider.getProvider(IUserProvider.class).getUserInfo();
            // The city is null when no user info is available.
            customerParams.put("ad_location", userInfo != null ? userInfo.getCurrentCity() : null);
            // Nested here, but uploadAdEventToYingzhong lifts these keys back to the top level
            // before upload.
            params.put("extraParam", new JSONObject(customerParams));

            // 计算showTimes
            ISdkConfigProvider sdkConfigProvider = ModuleProvider.getProvider(ISdkConfigProvider.class);
            // Counts are added only when positive, so zero or negative values leave adShowTimes
            // and adClickTimes out of the report.
            int showTimes = sdkConfigProvider.getAdShowTimes(mContext);
            if (showTimes > 0) {
                params.put("adShowTimes", showTimes);
            }

            int clickTimes = sdkConfigProvider.getAdClickTimes(mContext);
            if (clickTimes > 0) {
                params.put("adClickTimes", clickTimes);
            }
        } catch (JSONException e) {
            // A JSON failure stops filling at that key, but the partly built params are still
            // uploaded below.
            e.printStackTrace();
        }

        uploadAdEventToYingzhong(params, operation);
    }

    /**
     * Error reports take a separate path through AdStatisticNetController, with listeners that
     * only log the outcome, instead of going through the event uploader.
     */
    public void adErrorStat(int errorCode, String sceneAdId, String adSource, String adSourceId, String errMsg) {
        Listener success = object -> LogUtils.logd(null, "错误统计请求返回正常");
        ErrorListener fail = error -> LogUtils.loge(null, "错误统计请求返回异常 " + error.getMessage());
        mAdStatisticNetController.postAdErrorStat(errorCode, sceneAdId, adSource, adSourceId, errMsg, success, fail);
    }


    /**
     * Expects operation codes matching the event methods above. The upload goes to whatever
     * ThirdPartyFactory.getStatistics returns.
     */
    private void uploadAdEventToYingzhong(@NonNull JSONObject jsonObject, int operation) {
        // 1、判断事件标识符
        String eventTag = "";
        switch (operation) {
            case 0:
                eventTag = "ad_show";
                break;
            case 1:
                eventTag = "ad_click";
                break;
            case 4:
                eventTag = "self_custom_app_download";
                break;
            case 3:
                eventTag = "ad_video_show";
                break;
            case 5:
                eventTag = "self_custom_ad_pre_donwload";
                break;
            case 6:
                eventTag = "ad_close";
                break;
            default:
                break;
        }
        // Codes with no tag, such as 2 for install, end here without any upload.
        if (TextUtils.isEmpty(eventTag)) {
            return;
        }

        // 2、判断是否有自定义参数
        JSONObject customerObject = jsonObject.optJSONObject("extraParam");
        // Flattening runs after sendData has put all base fields and extras. A customerParams key
        // such as adSource therefore overwrites the top-level value of the same name, and
        // ad_location always ends up at the top level.
        if (customerObject != null) {
            // Removed first so the nested object itself is not uploaded alongside its copied keys.
            jsonObject.remove("extraParam");
            try {
                Iterator<String> keyIterator = customerObject.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object value = customerObject.opt(key);
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Receives the flattened object and its tag. The context is the application context kept
        // by the constructor.
        ThirdPartyFactory.getStatistics().execUpload(mContext, eventTag, jsonObject);
    }
}
