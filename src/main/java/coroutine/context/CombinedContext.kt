/*
 * Stores a coroutine context as a left-leaning chain of nodes, each holding one element and the
 * older context to its left, with a single plain element at the far end. Lookup, removal and
 * folding all walk this chain, and plus rebuilds it so that no key appears twice.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * left is never EmptyCoroutineContext, because minusKey and plus return the bare element instead
 * of wrapping an empty left.
 */
internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Checks nodes newest first and loops instead of recursing, asking the final plain element
     * last.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var current = this
        while (true) {
            current.element[key]?.let { return it }
            val next = current.left
            if (next is CombinedContext) current = next else return next[key]
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Visits the leftmost element first and this node's element last, which fixes the order that
     * plus and toString see.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)
    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public override operator fun plus(context: CoroutineContext): CoroutineContext = 
        if (context === EmptyCoroutineContext) this else 
        context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // Each incoming element is added after any element with the same key is removed, so it
            // replaces the old one and becomes the newest.
            if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
        }
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CombinedContext) {
            return false
        }

        // Both chains must hold the same number of elements
        var otherSize = 2
        var otherCurrent: CombinedContext = other
        while (true) {
            otherCurrent = otherCurrent.left as? CombinedContext ?: break
            otherSize++
        }
        var thisSize = 2
        var thisCurrent: CombinedContext = this
        while (true) {
            thisCurrent = thisCurrent.left as? CombinedContext ?: break
            thisSize++
        }
        if (otherSize != thisSize) {
            return false
        }

        // Every element of this context must be present in the other one
        var current: CombinedContext = this
        while (true) {
            val element = current.element
            if (other[element.key] != element) {
                return false
            }
            val next = current.left
            if (next !is CombinedContext) {
                // This cast holds because left is never empty. Order is not compared, so the same
                // elements in a different order are equal.
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
            current = next
        }
    }

    override fun hashCode(): Int {
        // A sum does not depend on element order, which matches equals.
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element -> 
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
