/*
 * Copies a collection's elements into an array, in the two forms of Collection.toArray. The first
 * always returns a new Object-typed array, or the shared EMPTY. The second fills the caller's
 * array when it is large enough and otherwise creates a new array with the same component type.
 * Both use the reported size only as a starting capacity: they copy whatever the iterator yields,
 * growing by about half when it yields more and trimming when it yields fewer.
 */
@file:JvmName("CollectionToArray")

package runtime.jvm.internal

/** Shared result for collections that yield no elements. */
@JvmField
val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Returns an [Array] of type `Array<Any?>` containing all of elements of [collection].
 * The result is sized to what the iterator actually yields, even if that differs from the reported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // A size of zero skips the iterator entirely and returns the shared empty array.
    val size = collection.size
    // Shortcuts for the most common cases.
    if (size != 0) {
        val iterator = collection.iterator()
        // A nonzero size whose iterator is already empty also ends at EMPTY.
        if (iterator.hasNext()) {
            // Starts from the reported size, so an accurate size needs no regrowth.
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                // i counts the elements stored so far. The check below runs after every store, so
                // the next write never goes past the end of result.
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by half, capped just below Int.MAX_VALUE.
                    var newSize = (i * 3 + 1) ushr 1
                    // For large i, i * 3 + 1 wraps, and the shifted result can be no larger than
                    // i. Normally 10 grows to 15.
                    if (newSize <= i) {
                        // Once the array is already at the cap, no larger array can be made, so
                        // this throws instead of looping on.
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    // copyOf fills the new slots with null. Later elements overwrite them, or the
                    // final trim cuts them off.
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ended early, so the array is trimmed to the i elements it
                    // actually yielded.
                    return result.copyOf(i)
                }
            }
        }
    }
    // Every empty result is this same zero-length instance, not a fresh array.
    return EMPTY
}

/**
 * Copies the elements of [collection] into [array] when they fit, otherwise into a new array of the same
 * component type. When [array] has room to spare, the slot after the last element is set to null.
 */
@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    // Shortcuts for the most common cases.
    if (size == 0) {
        // Nulling slot 0 marks the end for callers that read up to the first null.
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    // A nonzero size with an iterator that yields nothing is handled the same way as an empty
    // collection.
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // Example: a size of 3 with an array of 5 fills the caller's array in place. With an array of
    // 2, that array is left untouched and a new array of length 3 is returned.
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // Keeps the component type of the caller's array, so a typed array stays typed.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        // result may change from the caller's array to a grown copy, and copyOf keeps its runtime
        // component type.
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                // When the elements fill the array exactly, it is returned as is, with no null
                // marker, even if it is the caller's own array.
                return result
            }
            // Grow by half, capped just below Int.MAX_VALUE.
            var newSize = (i * 3 + 1) ushr 1
            // ushr reads the wrapped product as unsigned, so growth stays correct until 3i+1
            // passes 2^32. For example, i of 1,000,000,000 gives 1,500,000,000. At i of
            // 1,500,000,000 the product wraps past that point, newSize comes out as 102,516,352,
            // and the cap applies.
            if (newSize <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // The end marker is written only into the caller's own array, which then had room to
            // spare.
            if (result === array) {
                // Example: three elements in a caller's array of 5 fill slots 0 to 2, set slot 3
                // to null and leave slot 4 as it was.
                array[i] = null
                return array
            }
            // A grown array that ended early is trimmed to exactly i elements, so no null marker
            // is needed.
            return result.copyOf(i)
        }
    }
}
