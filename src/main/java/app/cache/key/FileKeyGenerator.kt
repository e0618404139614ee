/*
 * Builds a file's cache key from its path, optionally appending its last-modified time.
 */
package app.cache.key

import java.io.File
import k5.k_2

class FileKeyGenerator(private val includeLastModified: Boolean) : KeyGenerator<File> {

    override fun generateKey(value: File, context: k_2) =
        if (includeLastModified) "${value.path}:${value.lastModified()}" else value.path
}
