package com.zalroro.ad.yzz.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen of the ad SDK: shows the layout its subclass names.
 */
public abstract class BaseActivity extends FragmentActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
