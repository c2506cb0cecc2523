/*
 * Builds the Retrofit client for AccountApi: an OkHttp stack with a TLS context from the platform
 * trust managers, an interceptor that tags each request with the signed-in user and device
 * language, and Gson set to exchange dates as epoch milliseconds. Requests pass AuthInterceptor
 * first, then a logging interceptor set to log nothing.
 */
package app.di2

import contract.AccountApi
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.GsonBuilder
import java.net.SocketTimeoutException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import common.ErrorReporter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    fun createApiService(): AccountApi {

        // Certificates are checked against the platform's default trust store
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
        val sslContext: SSLContext = SSLContext.getInstance("SSL")
        // No key managers are passed, so no client certificate is presented; the trust managers
        // from the factory decide server trust.
        sslContext.init(null, trustManagers, SecureRandom())

        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

        // Interceptors run in the order added, so the logging interceptor below would see the
        // headers AuthInterceptor adds.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(
                AuthInterceptor()
            )

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)

        // Assumes the first trust manager is an X509TrustManager; the cast throws otherwise.
        val okHttpClient = okHttpClientBuilder
            .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            .build()

        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateJsonAdapter())
            .create()

        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            // The system property zentelix.backend.url (set by the launcher and tests) points it elsewhere
            .baseUrl(System.getProperty("zentelix.backend.url") ?: "https://backend.example")
            .client(okHttpClient)
            .build()

        return retrofit.create(AccountApi::class.java)
    }

    /**
     * Interceptor that takes the current user uid and adds it to the request headers and locale
     */
    class AuthInterceptor : Interceptor {
        /**
         * Copies the request with extra headers rather than altering it, since OkHttp requests are
         * immutable.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest: Request = chain.request()

            val requestWithHeader = originalRequest.newBuilder()

            // Add user ID to header if available
            val userUid =
                FirebaseAuth.getInstance().currentUser?.uid
            // Signed-out users get no user-uid header; the locale header is sent either way.
            if (userUid != null) {
                requestWithHeader.addHeader("user-uid", userUid)
            }

            // Only the language code goes out, e.g. en for a device set to en-US.
            requestWithHeader.addHeader("locale", Locale.getDefault().language)

            // A socket timeout becomes a reported, synthetic response with code 999 instead of an
            // exception, so callers see an unsuccessful response; other IO errors still propagate.
            return try {
                chain.proceed(requestWithHeader.build())
            } catch (e: SocketTimeoutException) {
                ErrorReporter.report(e)
                // The body is the exception's text in braces, e.g.
                // {java.net.SocketTimeoutException: timeout}, with no media type.
                val response = Response.Builder()
                    .request(requestWithHeader.build())
                    .protocol(Protocol.HTTP_1_1)
                    .code(999)
                    .message("Timeout - Please check your internet connection")
                    .body("{$e}".toResponseBody(null))
                    .build()
                response
            }

        }
    }
}
