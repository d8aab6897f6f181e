package unnamed

/** The task center's slot statuses: CAN_CLAIM (open now), CLAIMED, WAIT (not reached yet). */
object AdStorage {
    fun isClaimable(status: String?) = status == "CAN_CLAIM"

    fun isToClaim(status: String?) = isClaimable(status)

    fun isCollected(status: String?) = status == "CLAIMED"

    /** The ad SDK's system config: saves a value under its key (read back by ConfigProvider.query). */
    fun save(context: android.content.Context, key: String, value: String?) {
        context.getSharedPreferences("system_config", android.content.Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun remove(context: android.content.Context?, key: String?) {
        context?.getSharedPreferences("system_config", android.content.Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }
}
