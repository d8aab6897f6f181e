/*
 * Implements UrConfigKey over a single scene string: it keeps the string in sceneKey and gets
 * sceneName and key through static calls that receive this instance.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8

class SceneImpl(scene: String) : UrConfigKey {
    @JvmField
    val sceneKey: String = scene

    override val sceneName: String
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12551, this, null) as String
    /**
     * AdPageController reads this once, when it builds its AppSectionStore.
     */
    override val key: String
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12546, this, null) as String
}
