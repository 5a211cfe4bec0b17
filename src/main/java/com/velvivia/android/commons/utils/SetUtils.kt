package com.velvivia.android.commons.utils

object SetUtils {

    /**
     * A new set of the elements that match the predicate.
     */
    @JvmStatic
    fun <T> filter(set: Set<T>, predicate: (T) -> Boolean): Set<T> {
        return set.filterTo(HashSet(), predicate)
    }

    /**
     * A new set of the elements that do not match the predicate.
     */
    @JvmStatic
    fun <T> filterNot(set: Set<T>, predicate: (T) -> Boolean): Set<T> {
        return set.filterNotTo(HashSet(), predicate)
    }
}
