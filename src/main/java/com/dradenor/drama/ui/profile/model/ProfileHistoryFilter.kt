package com.dradenor.drama.ui.profile.model

/** The history filter chips: everything, the last 7 days, the last 30 days. */
enum class ProfileHistoryFilter { ALL, DAY_7, DAY_30 }
