/*
 * One WiFi sample posted to the server; bssid may be null when no access point is reported.
 */
package si.garleno.wifianalyzer.data

import java.util.Date

data class DummyNote(
    val bssid: String?,
    val rssi: Int,
    val linkSpeed: Int,
    val date: Date
)
