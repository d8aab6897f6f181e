/*
 * Response data for one teen-mode drama; every field defaults to empty or zero, and it implements
 * java.io.Serializable for Java serialization.
 */
package com.dradenor.drama.bean.res

import java.io.Serializable

data class TeenModeTheaterRes(
    /**
     * 剧名
     */
    val theaterName: String = "",

    /**
     * 观看次数
     */
    val watchCount: Long = 0,

    /**
     * 封面URL地址
     */
    val coverUrl: String = "",

    /**
     * 片花URL地址
     */
    val videoUrl: String = "",

    /**
     * 剧标签
     */
    val tags: List<String> = emptyList()

) : Serializable
