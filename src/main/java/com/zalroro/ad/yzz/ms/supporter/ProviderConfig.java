package com.zalroro.ad.yzz.ms.supporter;

public class ProviderConfig {
}
