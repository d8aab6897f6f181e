package com.zalroro.ad.yzz.network.result;

import android.content.Context;

/**
 * An API task that also walks a ResultIterator over the results it gets.
 */
public class CallbackApiTask<T> extends BaseApiTask<T> {
    public final ResultIterator resultIterator;

    public CallbackApiTask(Context context, Class<T> responseClass, ResultIterator resultIterator) {
        super(context, responseClass);
        this.resultIterator = resultIterator;
    }
}
