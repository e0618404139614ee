package app.cache.key

import k5.k_2

/** Generates a cache key for a value of the given type. */
fun interface KeyGenerator<T : Any> {

    /**
     * The result is nullable, so callers must handle a value that yields no key.
     */
    fun generateKey(value: T, context: k_2): String?
}
