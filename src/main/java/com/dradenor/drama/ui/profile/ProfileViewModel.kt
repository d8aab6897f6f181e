/*
 * Holds the profile tab's view state as LiveData: the history filter, which starts at ALL, and the
 * latest user pushed in through updateUserVo. fetchUserInfo builds a new LiveData on each call.
 */
package com.dradenor.drama.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.res.UserInfoBean
import com.dradenor.drama.ext.requestLiveData
import com.dradenor.drama.ui.profile.model.ProfileHistoryFilter
import kotlinx.coroutines.flow.filterNotNull
import unnamed.UserVo

/** The profile tab's state: the user shown in the header and the history filter. */
class ProfileViewModel : BaseViewModel() {
    val repository = lazy(ProfileViewModelRepository)

    private val _historyFilter = MutableLiveData(ProfileHistoryFilter.ALL)
    val historyFilter: LiveData<ProfileHistoryFilter> = _historyFilter

    /**
     * Has no starting value, so observers hear nothing until updateUserVo is first called. Setting
     * value needs the main thread.
     */
    private val _userUpdates = MutableLiveData<UserVo>()
    val userUpdates: LiveData<UserVo> = _userUpdates

    fun updateHistoryFilter(filter: ProfileHistoryFilter) {
        _historyFilter.value = filter
    }

    fun updateUserVo(userVo: UserVo) {
        _userUpdates.value = userVo
    }

    /** The server's user info (`/api/user/userinfo`). */
    fun fetchUserInfo(): LiveData<UserInfoBean> =
        requestLiveData(this, { ProfileViewModelFetchUserInfo(this).invoke().filterNotNull() })
}
