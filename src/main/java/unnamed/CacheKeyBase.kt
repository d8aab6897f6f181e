package unnamed

/** Base of the results a fetch gives back (see ImageCacheKey). */
abstract class CacheKeyBase
