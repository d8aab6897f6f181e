/*
 * Request body that turns teen mode on or off, guarded by a password.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

@Serializable
data class SetTeenModeReq(
    // 0 执行青少年模式，1 禁用青少年模式
    var type: Int,
    var password: String,
) {
    /**
     * Named values for the type field, so callers avoid bare 0 and 1.
     */
    companion object {
        const val TYPE_ENABLE = 0
        const val TYPE_DISABLE = 1
    }
}
