/*
 * Declares the single POST endpoint and builds its Retrofit client. invoke reads the server URL
 * from AppPreferences, sets up Gson with both Date adapters, and attaches an OkHttp client with
 * ApiInterceptor, timeouts, a connection pool and a TLSv1.2 context. Because the endpoint is
 * suspend, callers must run it inside a coroutine.
 */
package si.garleno.wifianalyzer.web

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import si.garleno.wifianalyzer.data.DummyNote
import si.garleno.wifianalyzer.interceptor.ApiInterceptor
import si.garleno.wifianalyzer.preferences.AppPreferences
import si.garleno.wifianalyzer.support.DateDeserializer
import si.garleno.wifianalyzer.support.TrustManager
import si.garleno.wifianalyzer.supportclasses.DateSerializer

interface WebApi {

    companion object{
        // Read from preferences on every access
        private val serverUrl: String?
            get() = AppPreferences.getServerAddressUrl()

        fun gson(): Gson {
            val dateSerializer = DateSerializer()
            // Each adapter handles one direction of Date conversion.
            val dateDeserializer = DateDeserializer()

            return GsonBuilder()
                .registerTypeAdapter(Date::class.java, dateDeserializer)
                .registerTypeAdapter(Date::class.java, dateSerializer)
                .create()
        }

        /**
         * Builds a new client on every call, so a changed server address only affects instances
         * created afterwards. Retrofit rejects a null base URL, and it rejects one whose path
         * lacks a trailing slash.
         */
        operator fun invoke(activity:Activity): WebApi {
            return Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClientBuilder(ApiInterceptor(activity)).build())
                .build()
                .create(WebApi::class.java)
        }

        private fun createOkHttpClientBuilder(interceptor: ApiInterceptor): OkHttpClient.Builder {

            val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

            // Application interceptor, which runs once per call ahead of OkHttp's retry and
            // redirect handling.
            clientBuilder.interceptors().add(interceptor)

            // The short connect timeout makes unreachable hosts fail in 2 s, while reads and
            // writes get 10 s.
            clientBuilder.connectTimeout(2000, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS)
            // Keeps at most 5 idle connections, evicting each after 5 s idle.
            clientBuilder.connectionPool(ConnectionPool(5, 5000, TimeUnit.MILLISECONDS))
            clientBuilder.hostnameVerifier(TrustManager.wildcardHostnameVerifier())
            val wildcardTrustManager = TrustManager.getWildcardTrustManager()


            // Stays null if TLSv1.2 is missing or init fails. In that case OkHttp's default socket
            // factory remains, but the custom hostname verifier still applies.
            var sslContext: SSLContext? = null


            try {
                sslContext = SSLContext.getInstance("TLSv1.2")
                sslContext.init(null, wildcardTrustManager, SecureRandom())
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }

            if (sslContext != null) {
                val sslSocketFactory = sslContext.socketFactory
                // sslSocketFactory needs the trust manager the context was initialised with, which
                // is the first entry of the same array.
                val trustManager = wildcardTrustManager[0]

                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
            }

            return clientBuilder
        }
    }


    //DUMMY PACKAGE
    @POST("ManagerApi.svc/document/updatenote")
    suspend fun sendDummyPackage(@Body document: DummyNote): Response<Boolean>

}
