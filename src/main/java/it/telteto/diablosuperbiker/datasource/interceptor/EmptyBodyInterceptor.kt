/*
 * Turns successful 204 and 205 responses into 200 responses and passes all other responses through
 * unchanged, failures included.
 */
package it.telteto.diablosuperbiker.datasource.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object EmptyBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            return response
        }

        val code = response.code
        return if (code != 204 && code != 205) {
            response
        } else if ((response.body?.contentLength() ?: -1L) >= 0L) {
            response.newBuilder().code(200).build() // Set the response code to success
        } else {
            val emptyBody = "".toResponseBody("text/plain".toMediaType())
            response.newBuilder().code(200).body(emptyBody).build()
        }
    }
}
