/*
 * Immutable snapshot of the done and task flags plus a nullable reward; data-class equality
 * compares all three.
 */
package unnamed

data class NewUserRedPacketState(val done: Boolean, val reward: Double?, val hasTask: Boolean)
