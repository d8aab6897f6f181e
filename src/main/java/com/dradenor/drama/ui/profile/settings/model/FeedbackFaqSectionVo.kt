package com.dradenor.drama.ui.profile.settings.model

/** A heading of the feedback page's FAQ list. */
data class FeedbackFaqSectionVo(val title: String)
