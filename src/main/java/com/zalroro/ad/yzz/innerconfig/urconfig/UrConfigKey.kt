package com.zalroro.ad.yzz.innerconfig.urconfig

/**
 * Names one ad page config: its key and its scene name.
 */
interface UrConfigKey {
    val key: String
    val sceneName: String
}
