package com.ads.ui.components;

/**
 * Shows and hides the wallet screen's loading state.
 */
public class LoadingHelper {
}
