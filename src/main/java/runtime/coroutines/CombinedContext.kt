/*
 * Represents a coroutine context as a left-leaning chain: each node holds one element plus a left
 * context that is either another node or the final single context. `get` walks from the rightmost
 * element leftward, while `fold` visits elements left to right. `minusKey` rebuilds only the nodes
 * in front of the removed element. Equality compares sizes and then looks up each element in the
 * other context.
 */
package runtime.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Sequentially combines two coroutine contexts.
 * [left] context goes first and [element] goes second.
 */
internal class CombinedContext(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Walks iteratively instead of recursing, checking each node's element before moving left.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            val found = cur.element.get(key)
            if (found != null) {
                return found
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
                continue
            }
            // The leftmost context is not a node, so its own `get` answers the lookup.
            return next.get(key)
        }
    }

    /**
     * For `CombinedContext(CombinedContext(A, B), C)` this computes `op(op(op(initial, A), B),
     * C)`.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, the node is dropped and `left` is returned as it is.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity means the key was absent on the left, so `this` is reused without
            // allocating.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private fun size(): Int {
        // Starts at 2 for this node's element and the leftmost context; each nested node adds one,
        // so `CombinedContext(CombinedContext(A, B), C)` gives 3.
        var cur: CombinedContext = this; var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is CombinedContext) {return false}
        if(other.size() == size()) {
            var cur: CombinedContext = this
            while (true) {
                if (other.get(cur.element.key) != cur.element) return false
                val next = cur.left
                if (next is CombinedContext) {
                    cur = next
                } else { // sizes are the same and everything matched
                    // The leftmost context is cast to an element here.
                    next as CoroutineContext.Element
                    return other.get(next.key) == next
                }
            }
        }else return false
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Produces a string such as "[A, B, C]", with elements in fold order.
     */
    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
