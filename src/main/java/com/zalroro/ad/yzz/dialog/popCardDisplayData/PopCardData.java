package com.zalroro.ad.yzz.dialog.popCardDisplayData;

public class PopCardData {
}
