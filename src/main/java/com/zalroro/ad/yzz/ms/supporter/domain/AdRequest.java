package com.zalroro.ad.yzz.ms.supporter.domain;

public class AdRequest {
}
