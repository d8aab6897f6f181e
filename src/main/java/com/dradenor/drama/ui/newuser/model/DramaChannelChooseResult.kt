package com.dradenor.drama.ui.newuser.model

/** A channel the user reads in; value is the category id of its tag group (1 male, 2 female). */
enum class DramaChannel(val value: Int) { MALE(1), FEMALE(2) }

/** The user's choice: a channel, and (from the genre sheet) the chosen category ids of that channel. */
data class DramaChannelChooseResult(
    val channel: DramaChannel,
    val selectedCategoryIds: List<Int> = emptyList(),
)
