package com.zalroro.ad.yzz.dialog.popCardDisplayData;

/**
 * The cards a pop-card dialog shows.
 */
public class PopCardData {
}
