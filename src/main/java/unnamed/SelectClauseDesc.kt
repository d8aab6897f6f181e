package unnamed

class SelectClauseDesc(
    @JvmField val node: AppendedNode,
    @JvmField val job: kotlinx.coroutines.h,
    @JvmField val expectNotCompleted: IncompleteState
) : AtomicUpdateOp<kotlinx.coroutines.internal.a_2>() {
    @JvmField
    var next: SuccessorNode? = null

    // asks for a retry once the job has left the expected state
    override fun prepare(affected: kotlinx.coroutines.internal.a_2): MarkerSymbol? {
        // Once the job leaves the expected state the update must be retried. Preparation succeeds
        // only while that state still holds.
        if (job.E() !== expectNotCompleted)
            return SharedUtils.RETRY_SYMBOL
        return null
    }

    override fun complete(affected: kotlinx.coroutines.internal.a_2, failure: Any?) {
        val cond = failure == null
        // On success the link points to node, otherwise back to next.
        val replacement: kotlinx.coroutines.internal.a_2? = if (cond) node else next
        if (replacement != null) {
            val nextUpdater = kotlinx.coroutines.internal.a_2.a
            // swap this operation out of the link while it is still installed there
            do {
                if (nextUpdater.compareAndSet(affected, this, replacement)) {
                    if (cond) node.finishAdd(next!!)
                    return
                }
            } while (nextUpdater.get(affected) === this)
        }
    }
}
