package unnamed

/** The retain dialog's message (prefix, highlighted amount, suffix) and its primary button label. */
data class RetainTextContent(val prefix: String, val amount: String, val suffix: String, val action: String)
