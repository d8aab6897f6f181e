package com.dradenor.drama.ui.profile.settings.model

/** One FAQ entry of the feedback page; a tap on its row toggles [expanded]. */
data class FeedbackFaqItemVo(val id: Long, var expanded: Boolean = false)
