package com.dradenor.drama.dialog.retain

/** The retain dialog's buttons: leave anyway, or take the offer. */
enum class DialogAction { CANCLE, CONFIRM }
