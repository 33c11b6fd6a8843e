/*
 * Sends a DummyNote through WebApi and yields the server's Boolean body, or null when no body is
 * returned.
 */
package si.garleno.wifianalyzer.repository

import si.garleno.wifianalyzer.data.DummyNote
import si.garleno.wifianalyzer.web.WebApi

class WebRepository(
    private val api: WebApi
) : SafeApiRequest() {


    suspend fun sendDummyNote(dummyNote:DummyNote): Boolean?{
        // Other failing status codes surface as ApiException thrown from apiRequest.
        return apiRequest {api.sendDummyPackage(dummyNote)}
    }

}
