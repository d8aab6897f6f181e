/*
 * Groups getters, setters and lifecycle-named calls (prepare, load, attach, show, refresh, finish)
 * around one public AdConfig field. Every method forwards to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8, passing a fixed negative integer, this manager and
 * its arguments, and returns the result cast to the declared type. The getters cover the session
 * id, settings, page options, three kinds of response, page-need data, ad data, source key and
 * screen size.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adapter.quick.TreeNode;
import com.zalroro.ad.yzz.bean.AdData;
import com.zalroro.ad.yzz.bean.AdPageNeedData;
import com.zalroro.ad.yzz.config.PageOptions;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.yzz.network.bean.response.PageConfigResponse;
import com.zalroro.ad.yzz.network.bean.response.SettingsResponse;

import java.util.List;

public final class UrConfigManager {
    /**
     * This field is public and mutable with no initializer, so it is null until assigned;
     * getConfig does not read it directly but goes through the forwarding call.
     */
    public AdConfig config;

    public final int getStatus() {
        // The result is a primitive int, so callers have no null case to handle.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12515, this, null);
    }

    public final AdConfig getConfig() {
        // If the returned object is not an AdConfig, this cast throws ClassCastException; null
        // passes through.
        return (AdConfig) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12514, this, null);
    }

    public final String getSessionId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12513, this, null);
    }

    public final SettingsResponse getSettings() {
        return (SettingsResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12516, this, null);
    }

    public final PageOptions getPageOptions() {
        return (PageOptions) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12517, this, null);
    }

    public final int getScreenWidth(Context callerContext) {
        // Width and height each pass the caller's Context on; the two calls differ only in the
        // integer.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12525, this, callerContext);
    }

    public final int getScreenHeight(Context callerContext) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12527, this, callerContext);
    }

    public final AdPageResponse getAdResponse() {
        return (AdPageResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12522, this, null);
    }

    public final AdResponse3 getResponse() {
        // getAdResponse and getResponse return different types, AdPageResponse and AdResponse3, so
        // they are not interchangeable.
        return (AdResponse3) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12521, this, null);
    }

    public final PageConfigResponse getPageResponse() {
        return (PageConfigResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12523, this, null);
    }

    public final AdPageNeedData getPageNeedData() {
        return (AdPageNeedData) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12528, this, null);
    }

    public final void setItems(List<TreeNode> items) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12434, this, items);
    }

    public final void setRunning(boolean running) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12526, this, running);
    }

    public final void setLoading(boolean loading) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12433, this, loading);
    }

    // Static helper taking the instance, a flag, a bit mask and an extra argument (default-argument form)
    public static void applyDefaults(UrConfigManager manager, boolean value, int mask, Object marker) {
        // Unlike the instance methods, this passes null in the receiver slot and the manager as an
        // ordinary argument, followed by the flag, the mask and the marker, in that order.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12442, null, manager, value, mask, marker);
    }

    public final void setAdInfo(AdData adInfo) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12438, this, adInfo);
    }

    public final void setSource(UrConfigKey source) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12437, this, source);
    }

    public final void setResponseData(AdResponse3.ResponseData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12440, this, data);
    }

    /**
     * Both arguments follow this, with index first; index is a boxed Integer and may be null.
     */
    public final void bind(Integer index, AdConfig config) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12439, this, index, config);
    }

    /**
     * load, show, refresh and attach each take only a Context and differ only in the integer
     * passed.
     */
    public final void load(Context callerContext) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12435, this, callerContext);
    }

    public final void prepare() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12444, this, null);
    }

    public final List<TreeNode> getItems() {
        // The raw List cast is unchecked, so a list holding another element type fails only when
        // an element is used as a TreeNode.
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12436, this, null);
    }

    public final List<TreeNode> getItemsFor(int index) {
        // The int index is passed on as given, and this method does no range check of its own.
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12441, this, index);
    }

    public final String getName() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12542, this, null);
    }

    public final AdData getAdInfo() {
        return (AdData) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12520, this, null);
    }

    public final UrConfigKey getSource() {
        return (UrConfigKey) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12519, this, null);
    }

    /**
     * isShown and isFinished return primitive booleans, so there is no null result.
     */
    public final boolean isShown() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12541, this, null);
    }

    public final void finish() {
        // Like the other no-argument methods, finish passes null in the argument slot.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12543, this, null);
    }

    public final boolean isFinished() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12544, this, null);
    }

    public final void show(Context callerContext) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12524, this, callerContext);
    }

    public final void refresh(Context callerContext) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12518, this, callerContext);
    }

    public final void attach(Context callerContext) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12443, this, callerContext);
    }
}
