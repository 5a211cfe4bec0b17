/*
 * Null-safe emptiness check for collections, in a class that cannot be constructed.
 */
package com.velvivia.android.commons.utils

class CollectionUtils private constructor() {
    init {
        throw AssertionError()
    }

    companion object {
        @JvmStatic
        fun isNullOrEmpty(collection: Collection<*>?): Boolean {
            return collection == null || collection.isEmpty()
        }
    }
}
