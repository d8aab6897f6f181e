/*
 * Helper for an ad session that already exists. It passes the loader and a new empty AdRequest up
 * to AbstractAdHelper, then keeps the session in ad. Its start and getAd run through
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.
 */
package com.zalroro.ad.helper.info;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.helper.AbstractAdHelper;
import com.zalroro.ad.yzz.ms.supporter.ad.AdSession;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderListener;
import com.zalroro.ad.yzz.ms.supporter.loader.BaseAdLoader;

public abstract class AdInfoHolder<T extends AdSession,Loader extends BaseAdLoader> extends AbstractAdHelper<Loader, AdLoaderListener> {
    public T ad;

    public AdInfoHolder(Loader adLoader, T ad) {
        // The super call has to come first, so ad is still null while AbstractAdHelper's
        // constructor runs, including during ListenerProxy.create.
        super(adLoader, new AdRequest());
        this.ad = ad;
    }

    @Override
    public void start(){
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10928, this, null);
    }

    /**
     * The cast to T is unchecked under erasure, so a wrong session type only fails where the
     * caller uses it as T.
     */
    public T getAd() {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10927, this, null);
    }

}
