package unnamed

/** An element of a BinaryHeap: knows the heap it is in and its slot there (-1 when out). */
interface HeapNode : Comparable<HeapNode> {
    var heap: HeapQueue?
    var index: Int
}

/** The BinaryHeap of delayed tasks, with the time the queue last read. */
class HeapQueue(@JvmField var timeNow: Long) : BinaryHeap()
