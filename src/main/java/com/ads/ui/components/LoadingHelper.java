package com.ads.ui.components;

public class LoadingHelper {
}
