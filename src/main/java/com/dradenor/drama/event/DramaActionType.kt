package com.dradenor.drama.event

/** What a [unnamed.DramaActionEvent] changed: a like, a favorite or the watch history. */
enum class DramaActionType { LIKE, FAVORITE, HISTORY }
