/*
 * Callbacks an interceptor fires around a call: start, retry, finish, and failure with status,
 * message and endpoint.
 */
package si.garleno.wifianalyzer.interceptor

interface InterceptorEventsInterface {
    fun onStart()

    fun onPing(retry: Int)

    fun onFinish(isErrorHandled: Boolean)

    fun onFailure(statusCode: Int, errorMessage: String?, apiEndPoint: String)
}
