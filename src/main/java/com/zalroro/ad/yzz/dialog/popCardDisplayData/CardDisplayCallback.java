package com.zalroro.ad.yzz.dialog.popCardDisplayData;

/**
 * Hears a pop card being shown.
 */
public interface CardDisplayCallback {
}
