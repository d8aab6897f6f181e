package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

public interface AdInteractionListener {
}
