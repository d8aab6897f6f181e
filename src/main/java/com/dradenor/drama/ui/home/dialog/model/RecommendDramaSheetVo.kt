package com.dradenor.drama.ui.home.dialog.model

import java.io.Serializable

/** What the episode sheet shows of one drama (passed as the sheet's `arg_drama`). */
data class RecommendDramaSheetVo(
    val dramaId: Long,
    val title: String,
    val poster: String,
    val label: String,
    val total: Int,
    val updateEpisode: Int,
    val updateStatus: String,
    val sceneId: String?,
    val isCollected: Boolean?,
) : Serializable
