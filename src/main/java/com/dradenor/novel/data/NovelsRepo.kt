/*
 * Loads a novel catalog and per-novel JSON from app assets, decodes them with a lenient Json, and
 * caches the results in process memory. loadAllNovels gets the catalog through loadCategories and
 * then calls loadNovel for each brief entry, so one cold call reads the catalog and every novel
 * file. All loading runs on the IO dispatcher. A missing asset or bad JSON becomes an empty list
 * or null rather than an exception.
 */
package com.dradenor.novel.data

import android.app.Application
import android.content.Context
import com.dradenor.novel.data.model.Novel
import com.dradenor.novel.data.model.NovelCatalog
import com.dradenor.novel.data.model.NovelCategory
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

object NovelsRepo {

    /**
     * ignoreUnknownKeys lets assets carry extra fields, and coerceInputValues replaces nulls or
     * unknown enum values in non-nullable fields with their defaults.
     */
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    // Parsed catalog and novels are cached in memory after the first successful load
    val categoryCache = AtomicReference<List<NovelCategory>>(null)
    /**
     * Loads may run concurrently on IO threads, so every access in this object goes through
     * synchronized(novelCache).
     */
    val novelCache = HashMap<String, Novel>()

    suspend fun loadCategories(context: Context): List<NovelCategory> = withContext(Dispatchers.IO) {
        categoryCache.get()?.let { return@withContext it }

        val raw = readAsset(context, "novel/category.json") ?: return@withContext emptyList()
        val categories = runCatching { json.decodeFromString(NovelCatalog.serializer(), raw).categories }
            .getOrElse { emptyList() }

        // An empty result is not cached, so a missing or unparsable catalog is read again on the
        // next call.
        if (categories.isNotEmpty()) categoryCache.set(categories)

        categories
    }

    suspend fun loadAllNovels(context: Application): List<Novel> = withContext(Dispatchers.IO) {
        val categories = loadCategories(context)
        if (categories.isEmpty()) return@withContext emptyList()

        categories
            .flatMap { it.novels }
            .mapNotNull { brief -> loadNovel(context, brief.id) }
    }

    suspend fun loadNovel(context: Context, novelId: String): Novel? = withContext(Dispatchers.IO) {
        // The lock is held only for the lookup; reading and parsing happen outside it, and the
        // store takes the lock again.
        synchronized(novelCache) { novelCache[novelId] }?.let { return@withContext it }

        val raw = readAsset(context, "novel/novels/$novelId.json") ?: return@withContext null
        val novel = runCatching { json.decodeFromString(Novel.serializer(), raw) }.getOrNull()
            ?: return@withContext null

        synchronized(novelCache) { novelCache[novelId] = novel }

        novel
    }

    /** Reads an asset as UTF-8 text, preferring a gzipped "<path>.gz" variant when present. */
    fun readAsset(context: Context, path: String): String? {
        return try {
            val gzPath = "$path.gz"
            // The probe opens and closes the .gz asset, and any failure counts as absent; for
            // "novel/category.json", a present "novel/category.json.gz" is gunzipped instead.
            val hasGz = try { context.assets.open(gzPath).close(); true } catch (_: Throwable) { false }
            val bytes = if (hasGz) {
                GZIPInputStream(context.assets.open(gzPath)).use { it.readBytes() }
            } else {
                context.assets.open(path).use { it.readBytes() }
            }
            String(bytes, Charsets.UTF_8)
        } catch (_: Throwable) {
            // Any failure, including a corrupt .gz, returns null without trying the plain file.
            null
        }
    }
}
