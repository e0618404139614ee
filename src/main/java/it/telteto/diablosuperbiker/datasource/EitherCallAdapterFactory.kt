package it.telteto.diablosuperbiker.datasource

import arrow.core.Either
import com.squareup.moshi.JsonAdapter
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A Retrofit adapter factory for Call<Either<ErrorDto, T>> return types.
 */
class EitherCallAdapterFactory(
    private val errorJsonAdapter: JsonAdapter<ErrorBody>
) : CallAdapter.Factory() {

    /**
     * A suspend method reaches here as Call of its declared type, so suspend functions returning
     * Either match too.
     */
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): EitherCallAdapter? {
        // Check if Call
        if (getRawType(returnType) != Call::class.java) {
            // Returning null lets Retrofit try the next registered factory.
            return null
        }
        // Get inner type of Call - for example, Either<ErrorDto, MyGoodType>
        val mainType =
            getParameterUpperBound(0, returnType as ParameterizedType)
        // check if is Either
        if (getRawType(mainType) != Either::class.java) {
            return null
        }
        // get success type of Either, for example MyGoodType
        val successType = getParameterUpperBound(1, mainType as ParameterizedType)
        // Index 1 picks the Right type; the Left parameter is never inspected.
        return EitherCallAdapter(successType, errorJsonAdapter)
    }
}
