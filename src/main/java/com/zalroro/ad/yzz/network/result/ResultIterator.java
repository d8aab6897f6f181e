package com.zalroro.ad.yzz.network.result;

/**
 * Walks the results of a request.
 */
public interface ResultIterator {
    Object getNext();

    void setValue(Object value);

    void remove();
}
