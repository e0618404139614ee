/*
 * Exposes NonEmptyList unzip operations as top-level extensions that forward to one shared
 * NonEmptyListUnzip object and cast its result.
 */
package arrow.core.extensions.nonemptylist.unzip

import arrow.Kind
import arrow.core.ForNonEmptyList
import arrow.core.NonEmptyList
import arrow.core.Tuple2
import arrow.core.extensions.NonEmptyListUnzip

// Shared instance backing every NonEmptyList unzip extension below.
val unzip_singleton: NonEmptyListUnzip = object : NonEmptyListUnzip {}

/**
 * Inside run, unzip_singleton is the receiver, so the call reaches that object's unzip; the cast
 * then restates the pair type.
 */
fun <A, B> Kind<ForNonEmptyList, Tuple2<A, B>>.unzip(): Tuple2<Kind<ForNonEmptyList, A>, Kind<ForNonEmptyList, B>> = unzip_singleton.run { this@unzip.unzip<A, B>() } as Tuple2<Kind<ForNonEmptyList, A>, Kind<ForNonEmptyList, B>>
        
/**
 * Forwards arg1, which maps each C to a pair, to the shared object's unzipWith.
 */
fun <A, B, C> Kind<ForNonEmptyList, C>.unzipWith(arg1: (C) -> Tuple2<A, B>): Tuple2<Kind<ForNonEmptyList, A>, Kind<ForNonEmptyList, B>> = unzip_singleton.run { this@unzipWith.unzipWith<A, B, C>(arg1) } as Tuple2<Kind<ForNonEmptyList, A>, Kind<ForNonEmptyList, B>>

/**
 * Returns the shared instance itself, so callers all get one object.
 */
fun NonEmptyList.Companion.unzip(): NonEmptyListUnzip = unzip_singleton
