/*
 * Gson serializer that writes a Date as "/Date(millis±hhmm)/". The offset is taken from the
 * device's default time zone.
 */
package si.garleno.wifianalyzer.supportclasses

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class DateSerializer: JsonSerializer<Date> {
    override fun serialize(src: Date?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // A null Date produces a null element.
        return if(src == null){
            null
        }else {
            // rawOffset is in milliseconds and excludes daylight saving. For example, -5 h gives
            // -300 minutes, which formats as "-0500".
            val offset = TimeZone.getDefault().rawOffset / 60000
            JsonPrimitive("/Date(${src.time}${String.format(Locale.US, "%s%02d%02d", if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)})/")
        }
    }
}
