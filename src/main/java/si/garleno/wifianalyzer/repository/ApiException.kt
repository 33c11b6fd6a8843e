/*
 * IOException subtype whose message is the text passed in, here an HTTP status code.
 */
package si.garleno.wifianalyzer.repository

import java.io.IOException

class ApiException(message:String): IOException(message)
