package com.dradenor.drama.bean.res

import com.bytedance.sdk.djx.model.DJXDrama

/** The drama SDK's dramas as [DramaInfoRes] rows (no like or favorite state); other elements are skipped. */
fun List<*>.toDramaInfoList(): List<DramaInfoRes> = filterIsInstance<DJXDrama>().map { d ->
    DramaInfoRes(
        id = d.id,
        dramaId = d.id,
        shortplay = DramaInfoRes.Shortplay(shortplayId = d.id, title = d.title, total = d.total, coverImage = d.coverImage),
    )
}
