package com.zalroro.ad.yzz.network.result;

/**
 * The results a ResultIterator walks.
 */
public class ResultSource {
}
