/*
 * Unwraps a Retrofit response. It returns the body on success or on status 999, and otherwise
 * throws ApiException with the status code as its message.
 */
package si.garleno.wifianalyzer.repository

import retrofit2.Response

abstract class SafeApiRequest {
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T? {
        val response = call.invoke()
        // body() may be null even on success, so callers get T?.
        if(response.isSuccessful){
            return response.body()
        }
        else{

            if(response.code() == 999){
                return response.body()
            }

            throw ApiException(response.code().toString())
        }
    }
}
