package com.zalroro.ad.yzz.ms.supporter.ad;

public class InfoType {
}
