package unnamed

/** The task center's slot statuses: CAN_CLAIM (open now), CLAIMED, WAIT (not reached yet). */
object AdStorage {
    fun isClaimable(status: String?) = status == "CAN_CLAIM"

    fun isToClaim(status: String?) = isClaimable(status)

    fun isCollected(status: String?) = status == "CLAIMED"
}
