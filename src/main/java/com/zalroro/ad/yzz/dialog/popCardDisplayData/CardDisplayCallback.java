package com.zalroro.ad.yzz.dialog.popCardDisplayData;

public interface CardDisplayCallback {
}
