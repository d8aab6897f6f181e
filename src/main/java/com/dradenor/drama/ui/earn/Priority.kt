/*
 * Assigns timed, cash and coin tasks the fixed values 1, 2 and 3.
 */
package com.dradenor.drama.ui.earn

/** 任务优先级 */
enum class Priority(val value:Int){
    TIMED(1),
    CASH(2),
    COIN(3),
}
