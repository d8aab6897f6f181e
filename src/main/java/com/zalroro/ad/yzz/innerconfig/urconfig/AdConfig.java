package com.zalroro.ad.yzz.innerconfig.urconfig;

import android.content.Context;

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

/**
 * The config and state of one ad page (scene) that the loaders, popups and screens are handed.
 */
public interface AdConfig {
    int getScreenHeight(Context context);

    List<Double> getRatios();

    int getScreenWidth(Context context);

    int getContentHeight(Context context);

    int getContentWidth(Context context);

    void finish();

    void prepare();

    PageConfigResponse getPageConfig();

    UrConfigKey getSource();

    void load(Context context);

    int getCount(String key);

    AdPageResponse getAdPageResponse();

    String getSessionId();

    void show(Context context);

    void attach(Context context);

    void refresh(Context context);

    void setPageNeedData(AdPageNeedData pageNeedData);

    void updatePageOptions(PageOptions pageOptions);

    SettingsResponse getSettings();

    void setOnInfoEventListener(OnInfoEventListener listener);

    void setSessionId(String value);

    void setRatios(List<Double> list);

    void addItems(List<TreeNode> list);

    void setPageOptions(PageOptions pageOptions);

    void addCount(String value, int index);

    void setAdPageResponse(AdPageResponse pageResponse);

    void setWeights(List<Double> list);

    void setPageConfig(PageConfigResponse response);

    void setReady(boolean value);

    void setPosition(Integer value);

    void setCacheKey(String value);

    void setCount(String value, int index);

    void setItems(List<TreeNode> list);

    void setLoaded(boolean value);

    boolean isEnabled();

    AdResponse3 getAdResponse();

    int getStatus();

    boolean isFinished();

    PageOptions getPageOptions();

    boolean isReady();

    List<TreeNode> getItems();

    UrConfigDetail getDetail();

    String getCacheKey();

    GuideInfo getGuideInfo();

    String getTitle();

    int getType();

    String getSubtitle();

    AdEngine getEngine();

    AdPageNeedData getPageNeedData();

    String getDescription();

    List<Double> getWeights();

    GuideConfig getGuideConfig();

    String getExtra();

    String getToken();
}
