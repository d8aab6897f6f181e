package unnamed

import android.view.View

/** A tap on a claimable cell of the earn page's lists runs its claim; [kind] names the list (1 sign, 2 watch, 4 timed). */
class CellClickListener(
    private val onClaim: () -> Unit,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) = onClaim()
}
