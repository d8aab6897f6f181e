package com.zalroro.ad.yzz.gudie;

public class GuideConfig {
}
