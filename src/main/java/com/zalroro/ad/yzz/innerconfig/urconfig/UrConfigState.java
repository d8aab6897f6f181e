/*
 * Implements AdConfig by holding page and session data and a per-instance AdEngine. The data are
 * load and ready flags, a session id, ratio and weight lists, a TreeNode list, a cache key, and
 * page-config, ad-page and page-need responses. Every interface method, plus updateKey, forwards
 * to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 with a fixed negative integer, this object and its
 * arguments, and casts object results to the declared type. Accessors go through that call rather
 * than reading the public fields here, so a direct field write and a setter call are different
 * code paths.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adapter.quick.TreeNode;
import com.zalroro.ad.yzz.bean.AdPageNeedData;
import com.zalroro.ad.yzz.config.OnInfoEventListener;
import com.zalroro.ad.yzz.config.PageOptions;
import com.zalroro.ad.yzz.gudie.GuideConfig;
import com.zalroro.ad.yzz.gudie.GuideInfo;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.yzz.network.bean.response.PageConfigResponse;
import com.zalroro.ad.yzz.network.bean.response.SettingsResponse;
import com.zalroro.ad.yzz.network.engine.AdEngine;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UrConfigState implements AdConfig {
    /**
     * Both flags start false, and setLoaded and setReady pass their value on rather than assigning
     * these fields here.
     */
    public boolean loaded;
    public boolean ready;
    @Nullable
    public String sessionId;
    /**
     * ratios and weights are separate lists, each null until set.
     */
    @Nullable
    public List<Double> ratios;
    @Nullable
    public List<Double> weights;
    /**
     * This list is null until one is provided.
     */
    @Nullable
    public List<TreeNode> items;
    /**
     * The cache key is null until set.
     */
    @Nullable
    public String cacheKey;
    /**
     * There are three response holders of distinct types, for page config, ad page and page-need
     * data, and each is null until set.
     */
    @Nullable
    public PageConfigResponse response;
    @Nullable
    public AdPageResponse pageResponse;
    @Nullable
    public AdPageNeedData pageNeedData;
    /**
     * A new engine is created with each instance, and the final reference is never null or
     * replaced, though the engine object itself may change state.
     */
    public final AdEngine engine = new AdEngine();

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getScreenHeight(Context context) {
        // The screen and content size methods each take a Context and return a primitive int, and
        // the four calls differ only in the integer.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12540, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public List<Double> getRatios() {
        // The raw List cast is unchecked, so a list of another element type fails only when an
        // element is read as a Double.
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12496, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getScreenWidth(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12485, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getContentHeight(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12481, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getContentWidth(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12509, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void finish() {
        // finish and prepare take no argument and pass null in its slot.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12511, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void prepare() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12505, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public PageConfigResponse getPageConfig() {
        return (PageConfigResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12507, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public UrConfigKey getSource() {
        return (UrConfigKey) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12539, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void load(Context context) {
        // load, show, attach and refresh share the Context-only shape and differ only in the
        // integer passed.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12495, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getCount(String key) {
        // The result is a primitive int, so a missing count cannot come back as null.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12488, this, key);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public AdPageResponse getAdPageResponse() {
        return (AdPageResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12484, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getSessionId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12512, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void show(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12506, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void attach(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12508, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void refresh(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12502, this, context);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setPageNeedData(AdPageNeedData pageNeedData) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12534, this, pageNeedData);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void updatePageOptions(PageOptions pageOptions) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12490, this, pageOptions);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public SettingsResponse getSettings() {
        return (SettingsResponse) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12487, this, null);
    }

    public final void updateKey(String value) {
        // Of the methods here, only updateKey is public and not an AdConfig override.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12483, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setOnInfoEventListener(OnInfoEventListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12533, this, listener);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setSessionId(String value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12489, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setRatios(List<Double> list) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12482, this, list);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void addItems(List<TreeNode> list) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12510, this, list);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setPageOptions(PageOptions pageOptions) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12536, this, pageOptions);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void addCount(String value, int index) {
        // addCount and setCount pass the String first and the int second, after this.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12492, this, value, index);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setAdPageResponse(AdPageResponse pageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12535, this, pageResponse);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setWeights(List<Double> list) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12491, this, list);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setPageConfig(PageConfigResponse response) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12530, this, response);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setReady(boolean value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12486, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setPosition(Integer value) {
        // setPosition takes a boxed Integer, so null can be passed.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12529, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setCacheKey(String value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12532, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setCount(String value, int index) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12531, this, value, index);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setItems(List<TreeNode> list) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12494, this, list);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public void setLoaded(boolean value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12493, this, value);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public boolean isEnabled() {
        // isEnabled, isFinished and isReady return primitive booleans.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12538, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public AdResponse3 getAdResponse() {
        return (AdResponse3) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12537, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getStatus() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12501, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public boolean isFinished() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12504, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public PageOptions getPageOptions() {
        return (PageOptions) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12503, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public boolean isReady() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12498, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public List<TreeNode> getItems() {
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12497, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public UrConfigDetail getDetail() {
        // The cast throws ClassCastException if the returned object is not a UrConfigDetail.
        return (UrConfigDetail) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12500, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getCacheKey() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12499, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public GuideInfo getGuideInfo() {
        // The remaining getters (guide info and config, title, subtitle, description, type, extra,
        // token, engine, page-need data, weights) follow the same forwarding shape, each with its
        // own integer.
        return (GuideInfo) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12590, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getTitle() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12589, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public int getType() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12592, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getSubtitle() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12591, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public AdEngine getEngine() {
        // This forwards rather than returning the engine field, so it is not guaranteed to give
        // the same object as engine.
        return (AdEngine) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12586, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public AdPageNeedData getPageNeedData() {
        // Like getEngine, this reads through the call rather than through the pageNeedData field.
        return (AdPageNeedData) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12585, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getDescription() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12588, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public List<Double> getWeights() {
        // The raw List cast is unchecked, just as in getRatios.
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12587, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public GuideConfig getGuideConfig() {
        return (GuideConfig) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12582, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getExtra() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12581, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
    public String getToken() {
        // Whatever String the call yields is returned, and null passes through the cast.
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12584, this, null);
    }
}
