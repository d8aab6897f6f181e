package unnamed

/** The ad configuration the main screen loads once per process: this build's, from [ApiEnvironment]. */
object AdConfigManager {
    var config: AdConfig? = null

    fun load() {
        config = ApiEnvironment.defaultConfig
    }
}
