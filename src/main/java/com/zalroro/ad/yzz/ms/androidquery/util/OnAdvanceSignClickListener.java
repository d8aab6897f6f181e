package com.zalroro.ad.yzz.ms.androidquery.util;

public interface OnAdvanceSignClickListener {
}
