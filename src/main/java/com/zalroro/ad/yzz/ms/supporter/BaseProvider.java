package com.zalroro.ad.yzz.ms.supporter;

import com.zalroro.ad.yzz.ms.supporter.ad.InfoType;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdLoader;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.domain.SelfAdInfo;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderResult;

/**
 * Makes the loaders of the ad kinds it names.
 */
public abstract class BaseProvider {
    public abstract AdLoaderResult createLoader(RecyclerAdLoader adLoader, AdRequest adInfo, SelfAdInfo selfAdInfo);

    public abstract InfoType[] getInfoTypes();

    public abstract ProviderConfig getConfig();
}
