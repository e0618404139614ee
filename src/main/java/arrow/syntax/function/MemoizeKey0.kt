/*
 * Memoization key for zero-argument functions; invoking it calls the function.
 */
package arrow.syntax.function

private data class MemoizeKey0<R>(val p1: Byte) : MemoizedCall<Function0<R>, R> {
  override fun invoke(f: Function0<R>): R = f()
}
