/*
 * Adds fixed headers plus the stored username and an uppercase MD5 hex of the stored password to
 * each outgoing OkHttp request, then forwards it. It reports the outcome through the
 * InterceptorEventsInterface callbacks: success goes to onFinish, and a non-2xx status or a thrown
 * exception goes to onFailure. Each callback posts to the main looper and checks the activity's
 * lifecycle before any toast. An exception is never rethrown from inside the try block. Instead it
 * becomes a synthetic response with code 999, so callers always get a Response.
 */
package si.garleno.wifianalyzer.interceptor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

import si.garleno.wifianalyzer.preferences.AppPreferences

class ApiInterceptor(activityOfInterceptor: Activity) : Interceptor, InterceptorEventsInterface {

    /**
     * Kept for the callbacks, which read its destroyed and finishing state and use it as the
     * context for toasts.
     */
    private var mActivity: Activity = activityOfInterceptor

    override fun intercept(chain: Interceptor.Chain): Response {

        // onStart only posts work to the main thread, so it returns at once and does not delay the
        // request.
        onStart()

        /* **************************************************************************************************** */
        /* * declare */
        /* **************************************************************************************************** */
        val username = AppPreferences.getUsername()
        // These reads run before the try block. If AppPreferences.setup has not run, the non-null
        // assertion throws here and reaches the caller instead of becoming a 999 response.
        val password = AppPreferences.getPassword()
        // A missing password stays null, and the header below then carries the text "null".
        val calculateMD5Password: String? = password?.let { calculateMD5(it) }

        val originalRequest = chain.request()

        /* **************************************************************************************************** */
        /* * start */
        /* **************************************************************************************************** */
        return try {
            // header() replaces any existing value of the same name, so these values override
            // whatever the caller set. A null username is sent as the string "null".
            val newRequest = originalRequest.newBuilder()
                .header("User-Agent", "WiFiAnylizer")
                .header("Ver", "TEST")
                .header("User-Id", "-1")
                .header("DeviceId", "/")
                .header("DeviceType", "/")
                .header("Username", username.toString())
                .header("PasswordMD5", calculateMD5Password.toString())
                .header("Accept", "application/json")
                .method(originalRequest.method, originalRequest.body)
                .build()

            val response = chain.proceed(newRequest)

            if (response.isSuccessful) {
                onFinish(true)
            } else {
                // peekBody copies the body without consuming it, so the response returned below
                // still has a readable body. Example: a 404 with body "Not found" reports "404 Not
                // found".
                onFailure(response.code, (response.code.toString() + " " + response.peekBody(Long.MAX_VALUE).string()), chain.request().url.toString())
            }

            response
        } catch (e: Exception) {
            // Any exception from building or proceeding lands here. The same code 999 goes to both
            // the callback and the synthetic response.
            onFailure(999, e.message, originalRequest.url.toString())

            e.printStackTrace()

            // Branches are tested in order. SocketTimeoutException, UnknownHostException and
            // ConnectionShutdownException are all IOException subclasses, so they must come before
            // the general IOException branch or they would never match.
            val message = when {
                e is SocketTimeoutException -> {
                    "Timeout - Please check your internet connection"
                }

                e is UnknownHostException -> {
                    "Unable to make a connection. Please check your internet"
                }

                e is ConnectionShutdownException -> {
                    "Connection shutdown. Please check your internet"
                }

                e is IOException -> {
                    ////no internet connection or DNS failure or server is unreachable
                    "Server is unreachable, please try again later."
                }

                e is IllegalStateException -> {
                    e.message.toString()
                }

                else -> {
                    e.message.toString()
                }
            }

            // The body is the exception's toString wrapped in braces, with no media type. Example:
            // "{java.net.SocketTimeoutException: timeout}".
            val body = ResponseBody.create(null, "{$e}")

            // Attaching the original request and a protocol is required for Response.Builder.build
            // to succeed. The chosen message ends up as the response's message.
            Response.Builder().request(originalRequest).protocol(Protocol.HTTP_1_1).code(999).message(message).body(body)
                .build()
        }
    }

    override fun onStart() {
        // intercept runs on an OkHttp worker thread, so posting to the main looper keeps any UI
        // work on the UI thread.
        Handler(Looper.getMainLooper()).post {
            //check if activity is destroyed
            if (mActivity.isDestroyed) {
                return@post
            }

            //check if activity is finished
            if (mActivity.isFinishing) {
                return@post
            }

        }
    }

    override fun onPing(retry: Int) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(mActivity, String.format("Reconnecting", retry), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFinish(isErrorHandled: Boolean) {
        Handler(Looper.getMainLooper()).post {
            //check if activity is destroyed
            if (mActivity.isDestroyed) {
                return@post
            }

            //check if activity is finished
            if (mActivity.isFinishing) {
                return@post
            }

        }
    }

    override fun onFailure(statusCode: Int, errorMessage: String?, apiEndPoint: String) {
        // The guards stop a toast from being shown for an activity that is gone or closing.
        Handler(Looper.getMainLooper()).post {
            //check if activity is destroyed
            if (mActivity.isDestroyed) {
                return@post
            }

            //check if activity is finished
            if (mActivity.isFinishing) {
                return@post
            }

            try {
                // A 500 shows only the code, and every other status shows the message. Any
                // exception from the toast is swallowed.
                when(statusCode) {
                    500 -> {
                        Toast.makeText(mActivity, statusCode.toString(), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * The input is encoded as UTF-8 bytes, which is Kotlin's default for toByteArray. The 16
     * digest bytes become 32 hex characters.
     */
    fun calculateMD5(password: String): String {

        try {

            val digest = MessageDigest.getInstance("MD5")

            //Update input string in message digest
            digest.update(password.toByteArray())

            //Converts message digest value in base 16 (hex)
            val digestBytes = digest.digest()

            val hexString = StringBuffer()

            for (b in digestBytes) {
                // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff" and not a
                // negative value. Single digits are zero-padded, so 0x0A becomes "0a" rather than
                // "a".
                if (Integer.toHexString(0xFF and b.toInt()).length == 1)
                    hexString.append("0").append(Integer.toHexString(0xFF and b.toInt()))
                else
                    hexString.append(Integer.toHexString(0xFF and b.toInt()))
            }

            // The result is uppercased with the default locale, so "0a" becomes "0A".
            return hexString.toString().toUpperCase(Locale.getDefault())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // If MD5 is unavailable, an empty string is returned and sent as the header value.
            return ""
        }

    }
}
