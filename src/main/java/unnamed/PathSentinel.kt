package unnamed

/** A JSON path slot that holds no key yet; PackageCheck.buildPath writes nothing for it. */
enum class PathSentinel { NONE }
