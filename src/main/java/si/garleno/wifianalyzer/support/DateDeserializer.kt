/*
 * Turns a JSON string of the form /Date(millis)/ or /Date(millis+hhmm)/ into a Date built from the
 * milliseconds alone. The offset is matched but ignored, so /Date(1700000000000+0530)/ gives
 * Date(1700000000000). Any other string throws JsonParseException.
 */
package si.garleno.wifianalyzer.support

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        val match = Regex("""/Date\((-?\d+)([+-]\d{4})?\)/""").matchEntire(json.asString)
            ?: throw JsonParseException("Not a /Date(...)/ value: $json")
        return Date(match.groupValues[1].toLong())
    }
}
