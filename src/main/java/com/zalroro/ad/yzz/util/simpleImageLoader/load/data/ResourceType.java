package com.zalroro.ad.yzz.util.simpleImageLoader.load.data;

/**
 * 资源类型标记接口
 */
public interface ResourceType<Z> {
}
