/*
 * Immutable snapshot of the claimed and eligible flags plus a nullable reward amount; data-class
 * equality compares all three.
 */
package unnamed

data class NewUserRewardState(val claimed: Boolean, val amount: Double?, val eligible: Boolean)
