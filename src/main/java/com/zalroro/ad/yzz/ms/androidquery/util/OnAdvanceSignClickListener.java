package com.zalroro.ad.yzz.ms.androidquery.util;

/**
 * Marks the view query as a listener of advance-sign clicks.
 */
public interface OnAdvanceSignClickListener {
}
