package unnamed

import com.bytedance.sdk.djx.IDJXRouter

/** The drama SDK's router; the app keeps the SDK's own page jumps. */
class DjxRouter : IDJXRouter()
