package unnamed

/** The ad configuration the main screen loads once per process: this build's, from [ApiEnvironment]. */
object AdConfigManager {
    var config: AdConfig? = null

    fun load() {
        config = ApiEnvironment.defaultConfig
    }

    /** Whether the ad SDK's primary system-config store (kind 2) is used rather than the secondary (kind 3). */
    var isPrimary = true

    fun getInstance(): AdConfigManager = this
}
