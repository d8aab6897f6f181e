/*
 * Runnable that carries an ImageRequest and the Exception that ended its load as one task. run
 * passes this instance to the dispatcher class.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class LoadFailedRunnable implements Runnable {
    /**
     * Both fields are final, so the task always sees the values captured when it was built.
     */
    public final ImageRequest request;
    public final Exception exception;

    public LoadFailedRunnable(ImageRequest request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7397, this, (Object[]) null);
    }

}
