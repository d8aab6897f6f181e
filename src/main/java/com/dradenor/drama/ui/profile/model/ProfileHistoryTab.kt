package com.dradenor.drama.ui.profile.model

/** The profile list pages, in pager order. */
enum class ProfileHistoryTab { HISTORY, FOLLOWING, LIKES }
