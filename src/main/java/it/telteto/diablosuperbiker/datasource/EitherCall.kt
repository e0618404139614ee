package it.telteto.diablosuperbiker.datasource

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.squareup.moshi.JsonAdapter
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto.ClientNetwork
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto.Generic
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto.NetworkIO
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto.NetworkUnavailable
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto.Server
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a Call so every outcome, including transport failures, reaches the callback as a
 * successful Response holding an Either.
 */
class EitherCall<T>(
    proxy: Call<T>,
    private val errorJsonAdapter: JsonAdapter<ErrorBody>
) : CallDelegate<T, Either<ErrorDto, T>>(proxy) {
    override fun enqueueImpl(callback: Callback<Either<ErrorDto, T>>) =
        proxy.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Only UnknownHostException maps to NetworkUnavailable; every other throwable
                // becomes NetworkIO.
                val failureResponse: Either<ErrorDto, T> =
                    Either.Left(
                        if (t is UnknownHostException) NetworkUnavailable else NetworkIO
                    )
                // Response.success lets Retrofit's suspend path return the Left instead of
                // throwing.
                callback.onResponse(this@EitherCall, Response.success(failureResponse))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Parses the error body into a ClientNetwork error, falling back to a default one
                fun handleClientNetworkError(
                    response: Response<T>,
                    jsonAdapter: JsonAdapter<ErrorBody>
                ): ClientNetwork =
                    response.errorBody()?.string()?.let { errorJson ->
                        // a body that is not JSON falls back too (a throw here never answers the callback)
                        runCatching { jsonAdapter.fromJson(errorJson) }.getOrNull()?.let { errBody ->
                            ClientNetwork(response.code(), errBody)
                        }
                    } ?: ClientNetwork()

                // 1xx, 3xx and any code above 523 fall through to Generic.
                val response = response.code().let { statusCode ->
                    when {
                        // A 2xx with no body, such as 204, has no value for Right, so it is
                        // reported as a ClientNetwork error.
                        statusCode in 200..299 ->  //success
                            response.body()?.right() ?: handleClientNetworkError(response, errorJsonAdapter).left()
                        statusCode in 400..499 -> // client-side request errors (invalid request perhaps?)
                            handleClientNetworkError(response, errorJsonAdapter).left()
                        statusCode in 500..523 -> // server-side error codes (500 is a generic server error, 504 is a timeout)
                            Server.left()
                        else -> Generic.left() // safe mode if we didn't handle a potential error code above
                    }
                }
                callback.onResponse(this@EitherCall, Response.success(response))
            }
        })

    override fun cloneImpl(): Call<Either<ErrorDto, T>> =
        EitherCall(proxy.clone(), errorJsonAdapter)
}
