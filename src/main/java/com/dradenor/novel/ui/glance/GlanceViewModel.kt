package com.dradenor.novel.ui.glance

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dradenor.novel.data.NovelsRepo
import com.dradenor.novel.data.model.Novel
import com.dradenor.novel.data.model.NovelCategory
import kotlin.random.Random

/** Data of the glance deck: the catalog and every novel, and the chosen category and mode. */
class GlanceViewModel(application: Application) : AndroidViewModel(application) {

    var isLoaded = false
    var isRefreshing = false
    var novels: List<Novel> = emptyList()
    val categories = MutableLiveData<List<NovelCategory>>()
    /** Becomes true once the novels are loaded. */
    val loading = MutableLiveData(false)
    /** Id of the chosen category; null draws from all novels. */
    var focusedCardId: String? = null
    /** "bridge" (chapter excerpts) or "setting" (key settings). */
    var mode = "bridge"
    val random: Random = Random.Default

    suspend fun ensureLoaded() {
        val app = getApplication<Application>()
        categories.value = NovelsRepo.loadCategories(app)
        novels = NovelsRepo.loadAllNovels(app)
        isLoaded = true
        isRefreshing = false
        loading.value = true
    }
}
