/*
 * Wraps each Retrofit call in an EitherCall so that responses and failures arrive as Either values
 * with an ErrorDto on the left.
 */
package it.telteto.diablosuperbiker.datasource

import arrow.core.Either
import com.squareup.moshi.JsonAdapter
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * A Retrofit adapter that converts the Call into a Call of [Either].
 */
class EitherCallAdapter(
    private val type: Type,
    private val errorJsonAdapter: JsonAdapter<ErrorBody>
) : CallAdapter<Type, Call<Either<ErrorDto, Type>>> {

    override fun adapt(call: Call<Type>): Call<Either<ErrorDto, Type>> =
        EitherCall(call, errorJsonAdapter)

    /**
     * Retrofit uses this success type to choose the converter for the response body.
     */
    override fun responseType() = type
}
