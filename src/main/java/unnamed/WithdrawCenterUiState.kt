package unnamed

import com.dradenor.drama.bean.res.WithdrawCenterBean

/** The withdraw sheet's center load: in flight, loaded, or failed with a message. */
data class WithdrawCenterUiState(
    val isLoading: Boolean,
    val withdrawCenter: WithdrawCenterBean?,
    val errorMessage: String?
)
