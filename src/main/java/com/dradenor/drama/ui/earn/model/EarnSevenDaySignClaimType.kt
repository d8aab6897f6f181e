package com.dradenor.drama.ui.earn.model

/** What a sign-in day asks before it pays: nothing, rewarded ads, or watch time. */
enum class EarnSevenDaySignClaimType { PURE_CASH, WATCH_AD, WATCH_DURATION }
