/*
 * Groups the main screen's requests. fetchTaskStatus and fetchTaskCenterForSign go through
 * request, with a callback that wraps the cast result. The others return LiveData from
 * requestLiveData, cast to the expected type. Both repositories are built lazily by their
 * factories on first access. These untyped-result casts are why the class suppresses the
 * unchecked-cast warning.
 */
package com.dradenor.drama.ui.main

import androidx.lifecycle.LiveData
import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.ext.request
import com.dradenor.drama.ext.requestLiveData

/** The main screen's server calls: task status, the sign-in task center, the keep dialog, categories and preferences. */
@Suppress("UNCHECKED_CAST")
class MainViewModel : BaseViewModel() {
    val repository by lazy(LoginRepositoryFactory)
    val taskRepository by lazy(TaskRepositoryFactory)

    fun fetchTaskStatus() =
        request(FetchTaskStatusFunction(this), { FetchTaskStatusCallback(it as List<TaskStatusItemBean>?) })

    fun fetchTaskCenterForSign() =
        request(FetchTaskCenterForSignFunction(this), { TaskCenterForSignCallback(it as TaskCenterBean?) })

    fun fetchKeepDialog(watchDuration: Int): LiveData<KeepDialogRes> =
        requestLiveData(this, FetchKeepDialogFunction(this, watchDuration)) as LiveData<KeepDialogRes>

    fun fetchCategories(): LiveData<List<CategoryBean>> =
        requestLiveData(this, FetchCategoriesFunction(this)) as LiveData<List<CategoryBean>>

    /**
     * Returns requestLiveData's result without a cast.
     */
    fun setUserPreference(channel: Int, categories: List<Int>) =
        requestLiveData(this, SetUserPreferenceFunction(this, channel, categories))
}
