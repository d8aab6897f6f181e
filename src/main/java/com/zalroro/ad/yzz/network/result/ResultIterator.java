package com.zalroro.ad.yzz.network.result;

public interface ResultIterator {
    Object getNext();

    void setValue(Object value);

    void remove();
}
