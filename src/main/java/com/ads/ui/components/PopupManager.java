/*
 * Coordinates popups through shared static state: a static instance, a running flag, a single
 * pending Runnable slot and a main-looper Handler, all seen by every caller. The default
 * constructor is still public, so further instances can be created, but they share the same static
 * fields. Instance methods, and static dispatch helpers that take the manager explicitly, forward
 * to the runtime under their own selectors. schedule and showDelayed accept a collector, two ints,
 * a boolean and a config, in the same types and order that PopupShowTask stores.
 */
package com.ads.ui.components;

import android.os.Handler;
import android.os.Looper;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.SuccessCollector;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.LeavePageResp;
import com.zalroro.ad.yzz.network.bean.response.UpRpNumbersResp;

import org.jetbrains.annotations.NotNull;

/**
 * 弹窗管理类
 */
public final class PopupManager {

    /**
     * Static, so a single flag covers every PopupManager instance for the life of the process.
     */
    public static boolean running;
    @NotNull
    public static final PopupManager instance = new PopupManager();
    /**
     * A single slot: assigning a new Runnable replaces any earlier one, and the earlier one is no
     * longer referenced from here.
     */
    public static Runnable pendingTask;
    /**
     * Created at class initialization and tied to the main Looper, so anything posted through it
     * runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示弹窗
     *
     * @param adConfig 配置
     */
    public final void show(AdConfig adConfig) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7957, this, adConfig);
    }

    /**
     * 处理首页小卡限制
     */
    public final void handleResponse(UpRpNumbersResp upRpNumbersResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7959, this, upRpNumbersResp);
    }

    /**
     * 处理离页弹窗限制状态
     */
    public final void handleBanner(LeavePageResp.Banner banner) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7960, this, banner);
    }

    /**
     * 同步显示请求结果
     *
     * @param collector     收集器
     * @param priority    优先级
     * @param totalPriority     总优先级
     * @param isLowG 是否是低端机型
     * @param adConfig    广告配置
     */
    public final void schedule(SuccessCollector collector, int priority, int totalPriority, boolean isLowG,
            AdConfig adConfig) {
        // priority and totalPriority are passed through as raw ints; no check that priority lies
        // within totalPriority is made here.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7956, this, collector, priority, totalPriority, isLowG,
                adConfig);
    }

    /**
     * 异步显示请求结果
     *
     * @param collector     收集器
     * @param priority    优先级
     * @param totalPriority     总优先级
     * @param isLowG 是否是低端机型
     * @param adConfig    广告配置
     */
    public final void showDelayed(SuccessCollector collector,
            int priority, int totalPriority, boolean isLowG,
            AdConfig adConfig) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7954, this, collector, priority, totalPriority, isLowG,
                adConfig);
    }

    public final void refresh() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7958, this, null);
    }

    /**
     * 清除允许最大显示次数限制
     */
    public final void clear() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7953, this, null);
    }

    /**
     * 显示弹窗
     *
     * @param adConfig 配置信息
     */
    public static final void dispatchShow(PopupManager popupManager, AdConfig adConfig) {
        // Static counterpart of show that takes the manager explicitly; popupManager is not
        // checked for null before the runtime receives it.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7962, null, popupManager, adConfig);
    }

    /**
     * 分配弹窗
     *
     * @param banner 离页弹窗
     */
    public static final void dispatchBanner(PopupManager popupManager, LeavePageResp.Banner banner) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7961, null, popupManager, banner);
    }

    /**
     * 分配回调
     *
     * @param collector 收集器
     * @param priority     优先级
     * @param totalPriority     总优先级
     * @param isLowG 是否是低端机型
     * @param adConfig 广告配置
     */
    public static final void dispatchDelayed(PopupManager popupManager, SuccessCollector collector,
            int priority, int totalPriority, boolean isLowG, AdConfig adConfig) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7963, null, popupManager, collector, priority, totalPriority,
                isLowG, adConfig);
    }

    /**
     * Static counterpart of handleResponse, taking the same UpRpNumbersResp type.
     */
    public static final void dispatchResponse(PopupManager popupManager,
            UpRpNumbersResp response) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7964, null, popupManager, response);
    }
}
