/*
 * Checks that WebApi's Gson writes a Date as /Date(millis±hhmm)/ with the default zone's offset,
 * and reads it back to an equal DummyNote. It does this for one zone east and one west of UTC. The
 * default zone is JVM-wide and is restored in finally.
 */
package si.garleno.wifianalyzer

import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garleno.wifianalyzer.data.DummyNote
import si.garleno.wifianalyzer.web.WebApi

class DateFormTest {

    @Test
    fun aNoteGoesToJsonAndBackOnEitherSideOfUtc() {
        val zone = TimeZone.getDefault()
        try {
            // Each expected offset is that zone's offset at the instant used below.
            for ((id, offset) in listOf("Asia/Kolkata" to "+0530", "America/New_York" to "-0500")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                val note = DummyNote("aa:bb:cc:dd:ee:ff", -55, 72, Date(1700000000000))

                val json = WebApi.gson().toJson(note)

                assertTrue(json, json.contains("\"date\":\"/Date(1700000000000$offset)/\""))
                assertEquals(note, WebApi.gson().fromJson(json, DummyNote::class.java))
            }
        } finally {
            TimeZone.setDefault(zone)
        }
        // A string without an offset still parses, to the same milliseconds.
        assertEquals(Date(1700000000000), WebApi.gson().fromJson("\"/Date(1700000000000)/\"", Date::class.java))
    }
}
