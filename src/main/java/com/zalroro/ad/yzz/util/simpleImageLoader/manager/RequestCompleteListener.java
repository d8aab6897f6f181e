/*
 * Implements the one RequestTracker.RequestListener callback. onRequestComplete passes the
 * finished tracker, with this listener, to the dispatcher class.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class RequestCompleteListener implements RequestTracker.RequestListener {
    public RequestCompleteListener(RequestStarter requestStarter) {
    }

    @Override
    public void onRequestComplete(RequestTracker tracker) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7373, this, new Object[]{tracker});
    }

}
