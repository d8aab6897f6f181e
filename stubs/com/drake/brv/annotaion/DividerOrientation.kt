// Stands in for BRV (com.github.liangjingkanji:BRV, served only on JitPack): the divider orientations.
package com.drake.brv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
