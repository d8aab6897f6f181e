package com.zalroro.ad.yzz.network.result;

public class ActionData {
}
