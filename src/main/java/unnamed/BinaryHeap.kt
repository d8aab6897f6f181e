/*
 * Maintains a min-heap of HeapNode entries in a growable array, with the smallest node by
 * HeapNode.compareTo at index 0. Each node stores its own slot index and its owning heap, so a
 * caller can remove it in place. add appends at the end and sifts up, and removeAt moves the last
 * node into the gap and then sifts up or down. Every move goes through swap, which keeps each
 * node's index field in step with its slot.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

import kotlin.jvm.Volatile

public open class BinaryHeap {
    @JvmField
    var heap: Array<HeapNode?>? = null

    @Volatile
    private var _size = 0

    fun add(node: HeapNode) {
        // add only works when this instance is a HeapQueue; the node keeps this back-reference
        // until removeAt clears it.
        node.heap = this as HeapQueue
        val _heap = heap ?: kotlin.arrayOfNulls<HeapNode?>(4).also { heap = it }
        val _size1 = _size
        // Capacity starts at 4 and doubles once full, so it grows 4, 8, 16 as nodes are added.
        val array = if (_size1 >= _heap.size) {
            _heap.copyOf(_size * 2).also { heap = it }
        } else {
            _heap
        }
        val _size2 = _size
        _size++
        array[_size2] = node
        node.index = _size2
        siftUp(_size2)
    }

    // 将末尾元素移到被删除的位置，再向上或向下调整
    fun removeAt(index: Int): HeapNode {
        val _heap = heap!!
        _size--
        var index2 = _size
        var i: Int
        if (index < index2) {
            swap(index, index2)
            // Parent of slot i is (i - 1) / 2 and its children are 2i + 1 and 2i + 2; for example,
            // slot 5 has parent 2 and children 11 and 12.
            i = (index - 1) / 2
            if (index > 0 && _heap[index]!!.compareTo(_heap[i]!!) < 0) {
                swap(index, i)
                siftUp(i)
            } else {
                var current = index
                while (true) {
                    val isDown = current * 2
                    val j = isDown + 1
                    if (j >= index2) {
                        break
                    }
                    val nodes = heap!!
                    val k = isDown + 2
                    // Picks the smaller child so that one swap keeps both subtrees ordered; index2
                    // is already the reduced size, so slots at or past it are never read.
                    val smallerChild = if (k < index2 && nodes[k]!!.compareTo(nodes[j]!!) < 0) {
                        k
                    } else {
                        j
                    }
                    if (nodes[current]!!.compareTo(nodes[smallerChild]!!) <= 0) {
                        break
                    }
                    swap(current, smallerChild)
                    current = smallerChild
                }
            }
        }
        // After the swap, the node being removed sits in the old last slot; when index equals the
        // new size, no swap happens because it is already last.
        val removed = _heap[index2]

        removed!!.heap = null
        removed.index = -1
        _heap[index2] = null
        return removed
    }

    fun siftUp(index: Int) {
        var i: Int
        var index2 = index
        while (true) {
            if (index2 <= 0) {
                return
            }
            var nodes = heap!!
            val parent = (index2 - 1) / 2

            if (nodes[parent]!!.compareTo(nodes[index2]!!) <= 0) {
                return
            }
            swap(index2, parent)
            i = parent
            index2 = i
        }
    }

    /**
     * Updates both nodes' index fields along with the array, so removeAt can later be called with
     * a node's stored index.
     */
    fun swap(i: Int, j: Int) {
        val _heap = heap!!
        val first = _heap[i]!!
        val second = _heap[j]!!
        _heap[i] = second
        _heap[j] = first
        first.index = j
        second.index = i
    }

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<BinaryHeap> = AtomicIntegerFieldUpdater.newUpdater<BinaryHeap>(
            BinaryHeap::class.java,
            "_size"
        )!!
    }
}
