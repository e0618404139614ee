package app.imagepicker

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/** Outcome of a network call or of another operation that can fail. */
sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>() {
        val value: T get() = data
    }

    data class Failure(val error: Any) : Result2<Nothing>()
}

inline fun <T, R> Result2<T>.map(transform: (T) -> R): Result2<R> = when (this) {
    is Result2.Success -> Result2.Success(transform(data))
    is Result2.Failure -> this
}

fun <T> success(data: T): Result2<T> = Result2.Success(data)

fun <T> Result2<T>.successOrNull(): T? = (this as? Result2.Success)?.data

fun failure(error: Any): Result2<Nothing> = Result2.Failure(error)

fun Any.asFailure(): Result2<Nothing> = Result2.Failure(this)

fun Any.toFailure(): Result2<Nothing> = Result2.Failure(this)

fun <T> T.asResult(): Result2<T> = Result2.Success(this)

suspend fun <T> Task<T>.asResult(): Result2<T> = try {
    Result2.Success(await())
} catch (e: Exception) {
    Result2.Failure(e)
}
