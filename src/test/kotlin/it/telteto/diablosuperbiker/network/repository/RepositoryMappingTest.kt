package it.telteto.diablosuperbiker.network.repository

import arrow.core.Either
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import it.telteto.diablosuperbiker.datasource.Action
import it.telteto.diablosuperbiker.datasource.CheckVersionDataSource
import it.telteto.diablosuperbiker.datasource.CheckVersionService
import it.telteto.diablosuperbiker.datasource.EitherCallAdapterFactory
import it.telteto.diablosuperbiker.datasource.VersionStatus
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import it.telteto.diablosuperbiker.datasource.dto.response.mapNetworkError
import it.telteto.diablosuperbiker.datasource.interceptor.EmptyBodyInterceptor
import it.telteto.diablosuperbiker.datasource.session.SessionApiClient
import it.telteto.diablosuperbiker.domain.entities.Error
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The G2 network layer: HTTP status -> Either<ErrorDto, T> (EitherCall) -> domain Error (mapNetworkError). */
class RepositoryMappingTest {

    private val server = MockWebServer()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server.start()
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        retrofit = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .client(OkHttpClient.Builder().addInterceptor(EmptyBodyInterceptor).build())
            .addCallAdapterFactory(EitherCallAdapterFactory(moshi.adapter(ErrorBody::class.java)))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun checkVersion(response: MockResponse): Either<Error, VersionStatus> = runBlocking {
        server.enqueue(response)
        withTimeout(5_000) {
            CheckVersionDataSource(retrofit.create(CheckVersionService::class.java))
                .checkAppVersion("ANDROID", "DIABLO", "7.4.3", "742234")
        }
    }

    @Test
    fun success_isRight_andSendsTheVersionQuery() {
        val result = checkVersion(MockResponse().setBody("""{"action":"UPGRADE_REQUIRED"}"""))

        assertEquals(Either.Right(VersionStatus(Action.UPGRADE_REQUIRED)), result)
        assertEquals(
            "/client/CheckVersion?os=ANDROID&app=DIABLO&version=7.4.3&build=742234",
            server.takeRequest().path
        )
    }

    @Test
    fun clientErrors_mapByStatus() {
        val body = """{"value":false,"error":"x","message":"m"}"""
        assertEquals(Either.Left(Error.NotFound), checkVersion(MockResponse().setResponseCode(404).setBody(body)))
        assertEquals(Either.Left(Error.Conflict), checkVersion(MockResponse().setResponseCode(409).setBody(body)))
        assertEquals(Either.Left(Error.Unauthorized), checkVersion(MockResponse().setResponseCode(401).setBody(body)))
    }

    @Test
    fun clientError_withoutJsonBody_isAnError_notAHang() {
        val result = checkVersion(MockResponse().setResponseCode(404).setBody("<html>Not Found</html>"))

        assertEquals(true, result.isLeft())
    }

    @Test
    fun serverError_isGeneric() {
        assertEquals(Either.Left(Error.Generic), checkVersion(MockResponse().setResponseCode(503)))
    }

    @Test
    fun noContent_isRightUnit() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        val result = withTimeout(5_000) {
            retrofit.create(SessionApiClient::class.java).deleteSession(7).mapNetworkError()
        }

        assertEquals(Either.Right(Unit), result)
        assertEquals("/homepage/DeleteSession?sessionId=7", server.takeRequest().path)
    }
}
