// Stands in for BRV (com.github.liangjingkanji:BRV, served only on JitPack): RecyclerView.divider { }.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.DefaultDecoration

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}
