package unnamed

/** A task that computes one result from its parameters with settings fixed at construction. */
abstract class ConfiguredTask {
    abstract fun execute(params: Array<Any?>): Any?
}

/** Holds one value a ConfiguredTask reads. */
class ValueHolder(@JvmField var value: Any?)
