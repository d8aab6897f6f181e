/*
 * Implements ResultIterator over a ResultSource held in a final field. getNext, setValue and
 * remove are interface methods, and setKey and getKey are added here. Each body is one delegated
 * call with its own id, passing this and any argument.
 */
package com.zalroro.ad.yzz.network.engine;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.result.ResultIterator;
import com.zalroro.ad.yzz.network.result.ResultSource;

public class ResultIteratorImpl implements ResultIterator {
    public final ResultSource source;

    /**
     * The engine argument is not stored; only the ResultSource is kept.
     */
    public ResultIteratorImpl(RequestEngine engine, ResultSource resultEntity){

        this.source = resultEntity;

    }

    @Override
    public Object getNext() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9407, this, null);
    }

    @Override
    public void setValue(Object value) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9402, this, value);
    }

    public void setKey(String key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9401, this, key);
    }

    public String getKey() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9404, this, null);
    }

    @Override
    public void remove() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9403, this, null);
    }
}
