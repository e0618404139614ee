package it.telteto.diablosuperbiker.network

import app.imagepicker.Result2
import com.squareup.moshi.JsonAdapter
import it.telteto.diablosuperbiker.datasource.CallDelegate
import it.telteto.diablosuperbiker.network.error.ErrorModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import results.ApiError
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** Lets the platform's Retrofit services return [Result2]. */
class Result2CallAdapterFactory(
    private val errorAdapter: JsonAdapter<ErrorModel>
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != Result2::class.java) return null
        val successType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any, Call<Result2<Any>>> {
            override fun responseType(): Type = successType
            override fun adapt(call: Call<Any>): Call<Result2<Any>> = Result2Call(call, errorAdapter)
        }
    }
}

private class Result2Call<T : Any>(
    proxy: Call<T>,
    private val errorAdapter: JsonAdapter<ErrorModel>
) : CallDelegate<T, Result2<T>>(proxy) {

    override fun enqueueImpl(callback: Callback<Result2<T>>) = proxy.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            val result: Result2<T> = if (response.isSuccessful && body != null) {
                Result2.Success(body)
            } else {
                val error = response.errorBody()?.string()?.let { json ->
                    runCatching { errorAdapter.fromJson(json) }.getOrNull()
                }
                Result2.Failure(ApiError(error?.exceptionCode ?: error?.error))
            }
            callback.onResponse(this@Result2Call, Response.success(result))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.onResponse(this@Result2Call, Response.success(Result2.Failure(t)))
        }
    })

    override fun cloneImpl(): Call<Result2<T>> = Result2Call(proxy.clone(), errorAdapter)
}
