package unnamed

/** Posted on the app event bus when a WeChat pay response arrives. */
data class PaymentResultEvent(val isSuccess: Boolean)
