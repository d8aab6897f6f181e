package unnamed

import com.bytedance.sdk.djx.IDJXPrivacyController

/** The drama SDK's privacy controller; the app keeps the SDK's defaults. */
class DjxPrivacyController : IDJXPrivacyController()
