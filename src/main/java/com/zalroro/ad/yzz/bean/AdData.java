package com.zalroro.ad.yzz.bean;

/**
 * The data of one ad as the lists, dialogs and loaders pass it on.
 */
public class AdData {
}
