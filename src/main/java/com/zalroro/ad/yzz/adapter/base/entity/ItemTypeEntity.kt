package com.zalroro.ad.yzz.adapter.base.entity

/**
 * A list entry that names its view type.
 */
interface ItemTypeEntity {
    val itemType: Int
}
