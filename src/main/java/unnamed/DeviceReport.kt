package unnamed

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import java.util.logging.Level

/** Asks the device-report service for the device's id token (AnalyticsReporter.requestDeviceId). */
interface DeviceReportSource

/** Makes a cache key from a text (AnalyticsReporter.generate). */
interface KeyGenerator

/** Flushes a named crash log (AnalyticsReporter.flushLog). */
interface LogFlusher

interface SimpleLogger {
    fun log(level: Level?, string: String?)
    fun log(level: Level?, string: String?, t: Throwable?)
}

/** What the device-report request sends. */
class DeviceReportInput {
    var os: String? = null
    var rpcVersion: String? = null
    var apdid: String? = null
    var apdidToken: String? = null
    var umidToken: String? = null
    var dynamicKey: String? = null
    var deviceData: Map<String, String>? = null
}

/** What the device-report service answered. */
class DeviceReportResult {
    var success = false
    var resultCode: String? = null
    var apseDegrade: String? = null
    var apdid: String? = null
    var apdidToken: String? = null
    var dynamicKey: String? = null
    var timeInterval: String? = null
    var webrtcUrl: String? = null
    var reserved: String? = null
    var drmSwitchFirst: String? = null
    var drmSwitchThird: String? = null
}

/** Holds the device-report service; the report thread leaves the service's answer in result. */
class DataReportClient(@JvmField var service: Any?) {
    companion object {
        @JvmField
        @Volatile
        var result: DataReportResult? = null
    }
}
