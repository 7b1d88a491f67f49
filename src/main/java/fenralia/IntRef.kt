/*
 * Wraps a mutable Int in an object so code can share and update it.
 */
package fenralia

class IntRef(@JvmField @PublishedApi internal var element: Int = 0) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
