/*
 * Screen state that combines a loading flag, an optional page and an optional error message.
 */
package unnamed

import com.dradenor.drama.ui.newuser.model.NewUserRedPacketPageVo

data class NewUserRedPacketUiState(
    val loading: Boolean,
    val page: NewUserRedPacketPageVo?,
    val errorMessage: String?,
)
