package unnamed

/** What a tab selection drives: type 0 is MainActivity's pages, any other the bar's own view. */
class TabAction(val target: Any, val type: Int)
