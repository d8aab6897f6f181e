/*
 * Handles a grid tap by rebuilding the options from the current withdraw center, selecting the
 * tapped tier, then redrawing the grid and the main amount.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

internal class GridItemSelectHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val state = fragment.viewModel.uiState.value
        val center = state.withdrawCenter ?: return
        val options = fragment.buildWithdrawOptions(center)
        // Taps outside the rebuilt list are ignored.
        if (position !in options.indices) return
        val option = options[position]
        // Options with status below 1, such as 0, cannot be selected and leave the current
        // selection as it is.
        if (option.status < 1) return
        fragment.gridAdapter.selectedTierId = option.tierConfigId
        fragment.gridAdapter.notifyDataSetChanged()
        fragment.refreshMainAmount()
    }
}
