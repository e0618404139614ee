/*
 * Exposes NonEmptyList zip operations as top-level extensions that forward to one shared
 * NonEmptyListZip object, casting each result to NonEmptyList.
 */
package arrow.core.extensions.nonemptylist.zip

import arrow.Kind
import arrow.core.ForNonEmptyList
import arrow.core.NonEmptyList
import arrow.core.Tuple2
import arrow.core.extensions.NonEmptyListZip

// Shared instance backing every NonEmptyList zip extension below.
val zip_singleton: NonEmptyListZip = object : NonEmptyListZip {}

/**
 * Inside run, zip_singleton is the receiver, so the call reaches its zip; the cast narrows the
 * result to NonEmptyList.
 */
fun <A, B> Kind<ForNonEmptyList, A>.zip(arg1: Kind<ForNonEmptyList, B>): NonEmptyList<Tuple2<A, B>> = zip_singleton.run { this@zip.zip<A, B>(arg1) } as NonEmptyList<Tuple2<A, B>>
        
fun <A, B, C> Kind<ForNonEmptyList, A>.zipWith(arg1: Kind<ForNonEmptyList, B>, arg2: (A, B) -> C): NonEmptyList<C> = zip_singleton.run { this@zipWith.zipWith<A, B, C>(arg1, arg2) } as NonEmptyList<C>

/**
 * Returns the shared instance, not a new one.
 */
fun NonEmptyList.Companion.zip(): NonEmptyListZip = zip_singleton
