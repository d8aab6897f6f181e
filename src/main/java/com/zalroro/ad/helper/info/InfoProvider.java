/*
 * A BaseProvider for recycler ads. createLoader takes a RecyclerAdLoader, a request and its
 * SelfAdInfo and returns an AdLoaderResult. getInfoTypes and getConfig report the InfoType values
 * and ProviderConfig of this provider. Each method passes this object and its arguments to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 and casts the result.
 */
package com.zalroro.ad.helper.info;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.BaseProvider;
import com.zalroro.ad.yzz.ms.supporter.ProviderConfig;
import com.zalroro.ad.yzz.ms.supporter.ad.InfoType;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdLoader;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.domain.SelfAdInfo;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderResult;

public class InfoProvider extends BaseProvider {

    @Override
    public AdLoaderResult createLoader(RecyclerAdLoader adLoader, AdRequest adInfo, SelfAdInfo selfAdInfo) {
        return (AdLoaderResult) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10921, this, adLoader, adInfo, selfAdInfo);
    }

    @Override
    public InfoType[] getInfoTypes(){
        return (InfoType[]) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10924, this, null);
    }

    @Override
    public ProviderConfig getConfig() {
        return (ProviderConfig) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10923, this, null);
    }

}
