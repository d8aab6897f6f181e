package unnamed

/**
 * The app's build settings: channel, whether it talks to the test server, the keys of the ad networks,
 * whether it logs and whether debug behaviour is on.
 */
data class AdConfig(
    val channel: String,
    val isTest: Boolean,
    val appId: String,
    val csjAppId: String,
    val gdtAppId: String,
    val ksAppId: String,
    val baiduAppId: String,
    val umengKey: String,
    val shumengKey: String,
    val oaidCert: String,
    val djxAppId: String,
    val logEnabled: Boolean,
    val isDebug: Boolean
)
