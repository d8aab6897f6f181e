package com.zalroro.ad.yzz.ms.supporter.loader;

public class AdLoadError {
}
