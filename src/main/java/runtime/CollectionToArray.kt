/*
 * Copies a collection into an Object array, starting from collection.size but trusting the
 * iterator. Fewer elements than reported trims the result, and more grows it by about half each
 * time. copyToArrayImpl always returns a new array, or the shared empty one. collectionToArray
 * reuses the caller's array when it fits, otherwise it builds a new one of the same component
 * type.
 */
package runtime

/**
 * This zero-length array is returned for every empty collection.
 */
private val EMPTY = arrayOfNulls<Any>(0)

fun copyToArrayImpl(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                result[index++] = iterator.next()
                if (index >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection yielded more elements than it reported: grow by about half.
                    var newSize = ((index * 3) + 1).ushr(1)
                    // For example, index 4 gives (13 >>> 1) = 6. When index * 3 overflows, newSize
                    // drops to index or below, so the size is clamped, and it fails only when it
                    // is already at the limit.
                    if (newSize <= index) {
                        newSize = Int.MAX_VALUE - 2
                        if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // For example, with size 5 and an iterator that yields 3 elements, this
                    // returns copyOf(3).
                    return result.copyOf(index)
                }
            }
        }
    }
    return EMPTY
}

fun collectionToArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null destination throws even when the collection is empty.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // An empty collection only nulls the first slot as an end marker.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // Reflection keeps the caller's component type, so a String array passed in yields a
        // String array back.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection yielded more elements than it reported: grow by about half.
            var newSize = ((index * 3) + 1).ushr(1)
            if (newSize <= index) {
                newSize = Int.MAX_VALUE - 2
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's array is reused, the slot after the last element is nulled and
            // later slots are left untouched. For example, a length-10 array holding 3 elements
            // gets array[3] = null.
            if (result === array) {
                array[index] = null
                return array
            }
            return result.copyOf(index)
        }
    }
}
