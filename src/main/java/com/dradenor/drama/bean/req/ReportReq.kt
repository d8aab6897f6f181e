/*
 * Holds the selected report option ids and free text for one report.
 */
package com.dradenor.drama.bean.req

data class ReportReq(
    val reportOptionIds: MutableList<Int>,
    val customText: String,
)
