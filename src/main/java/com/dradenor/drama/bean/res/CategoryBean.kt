package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One drama category of /api/shortplay/categories; the top level holds the channels (1 male, 2 female)
 * with their genre tags as children.
 */
@Serializable
data class CategoryBean(
    val id: Int = 0,
    val name: String = "",
    val children: List<CategoryBean> = emptyList(),
)
