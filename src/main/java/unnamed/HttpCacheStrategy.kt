package unnamed

import coil.network.CacheResponse
import coil.util.Time
import okhttp3.Request
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Given a request and cached response, this figures out whether to use the network, the cache, or
 * both.
 *
 * Selecting a cache strategy may add conditions to the request (like the "If-Modified-Since"
 * header for conditional GETs).
 */
internal class HttpCacheStrategy(
    val request: Request,
    val cachedResponse: CacheResponse?,
) {
    /**
     * These stay 0 when there is no cached response. compute() returns before any age is
     * calculated in that case.
     */
    var sentRequestMillis: Long = 0L
    var receivedResponseMillis: Long = 0L

    var servedDate: Date? = null
    var dateHeader: String? = null
    var lastModifiedDate: Date? = null
    var lastModifiedHeader: String? = null
    var expiresDate: Date? = null
    var etagHeader: String? = null
    /**
     * -1 means there is no usable Age header. Any other value is clamped to 0..Int.MAX_VALUE.
     */
    var ageSeconds = -1

    init {
        if (cachedResponse != null) {
            sentRequestMillis = cachedResponse.sentRequestAtMillis
            receivedResponseMillis = cachedResponse.receivedResponseAtMillis

            val headers = cachedResponse.responseHeaders
            for (i in 0 until headers.size) {
                val fieldName = headers.name(i)
                when {
                    fieldName.equals("Date", ignoreCase = true) -> {
                        servedDate = headers.getDate("Date")
                        dateHeader = headers.value(i)
                    }
                    fieldName.equals("Expires", ignoreCase = true) -> {
                        expiresDate = headers.getDate("Expires")
                    }
                    fieldName.equals("Last-Modified", ignoreCase = true) -> {
                        lastModifiedDate = headers.getDate("Last-Modified")
                        lastModifiedHeader = headers.value(i)
                    }
                    fieldName.equals("ETag", ignoreCase = true) -> {
                        etagHeader = headers.value(i)
                    }
                    fieldName.equals("Age", ignoreCase = true) -> {
                        // Text that won't parse gives -1. For example, "-5" becomes 0, and
                        // 3000000000 becomes Int.MAX_VALUE.
                        ageSeconds = headers.value(i).toLongOrNull()?.let { long ->
                            when {
                                long > Int.MAX_VALUE -> Int.MAX_VALUE
                                long < 0L -> 0
                                else -> long.toInt()
                            }
                        } ?: -1
                    }
                }
            }
        }
    }

    /**
     * Returns a strategy to satisfy [request] using [cachedResponse].
     */
    fun compute(): CacheStrategyResult {
        if (cachedResponse == null) {
            return CacheStrategyResult(request, null)
        } else if (request.isHttps && !cachedResponse.isTls) {
            // If this is an HTTPs request, but the cached response is missing necessary handshake
            // data, then drop it.
            return CacheStrategyResult(request, null)
        }
        val responseCaching = cachedResponse.cacheControl
        if (request.cacheControl.noStore || cachedResponse.cacheControl.noStore ||
            cachedResponse.responseHeaders["Vary"] == "*"
        ) {
            // If this response shouldn't have been cached, then drop it.
            return CacheStrategyResult(request, null)
        }
        val requestCaching = request.cacheControl
        // A no-cache request, or one that already carries its own conditions, goes to the network
        // as is, with no cached response attached.
        if (requestCaching.noCache || hasConditions(request)) {
            return CacheStrategyResult(request, null)
        }
        val ageMillis = cacheResponseAge()
        var freshMillis = computeFreshnessLifetime()
        // The request's max-age can only shorten the freshness lifetime, never extend it.
        if (requestCaching.maxAgeSeconds != -1) {
            freshMillis = min(freshMillis, TimeUnit.SECONDS.toMillis(requestCaching.maxAgeSeconds.toLong()))
        }
        var minFreshMillis: Long = 0
        if (requestCaching.minFreshSeconds != -1) {
            minFreshMillis = TimeUnit.SECONDS.toMillis(requestCaching.minFreshSeconds.toLong())
        }
        var maxStaleMillis: Long = 0
        // must-revalidate on the response cancels any max-stale allowance in the request.
        if (!responseCaching.mustRevalidate && requestCaching.maxStaleSeconds != -1) {
            maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.maxStaleSeconds.toLong())
        }
        // No-cache on the response forces validation. Example: age 50s and min-fresh 20s give
        // 70000; freshness 60s and max-stale 15s give 75000. 70000 < 75000, so the cache is used.
        if (!responseCaching.noCache && ageMillis + minFreshMillis < freshMillis + maxStaleMillis) {
            return CacheStrategyResult(null, cachedResponse)
        }
        // Add a condition so the server may answer 304 Not Modified: the ETag if present,
        // else Last-Modified, else Date.
        val conditionName: String
        val conditionValue: String
        when {
            etagHeader != null -> {
                conditionName = "If-None-Match"
                conditionValue = etagHeader!!
            }
            // lastModifiedHeader is set together with lastModifiedDate, so the !! holds and the
            // server gets its own text back unchanged.
            lastModifiedDate != null -> {
                conditionName = "If-Modified-Since"
                conditionValue = lastModifiedHeader!!
            }
            // dateHeader is set together with servedDate, so the !! holds here too.
            servedDate != null -> {
                conditionName = "If-Modified-Since"
                conditionValue = dateHeader!!
            }
            else -> {
                return CacheStrategyResult(request, null) // No condition! Make a regular request.
            }
        }
        val conditionalRequest = request.newBuilder()
            .addHeader(conditionName, conditionValue)
            .build()
        // Returning both the conditional request and the cached response lets a 304 reply be
        // served from the cache.
        return CacheStrategyResult(conditionalRequest, cachedResponse)
    }

    /**
     * Returns the number of milliseconds that the response was fresh for, starting from the served
     * date.
     */
    private fun computeFreshnessLifetime(): Long {
        val responseCaching = cachedResponse!!.cacheControl

        // If the Cache-Control header is present, it takes precedence over the rest.
        if (responseCaching.maxAgeSeconds != -1) {
            return TimeUnit.SECONDS.toMillis(responseCaching.maxAgeSeconds.toLong())
        }

        // If the Expires header is present, use that with the Date header or received time.
        if (expiresDate != null) {
            val servedMillis: Long = if (servedDate != null) {
                servedDate!!.time
            } else {
                receivedResponseMillis
            }
            val delta = expiresDate!!.time - servedMillis
            // An Expires time at or before the served time gives 0, never a negative lifetime.
            return if (delta > 0) delta else 0L
        }
        // If the Last-Modified header is present, and the URL is not a query, use that with the
        // Date header or sent time.
        if (lastModifiedDate != null && request.url.query == null) {
            // The max age defaults to 10% of the document's age at the time it was served.
            val servedMillis: Long = if (servedDate != null) {
                servedDate!!.time
            } else {
                sentRequestMillis
            }
            val delta = servedMillis - lastModifiedDate!!.time
            // Example: a document served 100 days after its last modification stays fresh for 10
            // days.
            return if (delta > 0) delta / 10 else 0L
        }

        // If none of the above are present, then the freshness lifetime is unknown.
        return 0L
    }

    /**
     * Returns the current age of the response, in milliseconds.
     */
    private fun cacheResponseAge(): Long {
        val apparentReceivedAge = if (servedDate != null) {
            // Clamped at 0, so a Date later than our receive time cannot make the age negative.
            max(0L, receivedResponseMillis - servedDate!!.time)
        } else {
            0L
        }
        val receivedAge = when {
            ageSeconds != -1 -> {
                max(apparentReceivedAge, TimeUnit.SECONDS.toMillis(ageSeconds.toLong()))
            }
            else -> {
                apparentReceivedAge
            }
        }
        val responseDuration = receivedResponseMillis - sentRequestMillis
        val residentDuration = Time.currentMillis() - receivedResponseMillis
        // Age is the received age plus the round trip plus the time spent cached. Example: Age
        // 30s, a 1s round trip and 60s in cache give 91000 ms.
        return receivedAge + responseDuration + residentDuration
    }

    /**
     * Returns true if the request contains conditions that save the server from sending a response
     * that the client has locally.
     */
    private fun hasConditions(request: Request): Boolean {
        return request.header("If-Modified-Since") != null || request.header("If-None-Match") != null
    }
}
