/*
 * Makes Gson write dates as epoch milliseconds and read them back the same way.
 */
package app.di2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class DateJsonAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        json?.let {
            // Any element readable as a long, whether a number or a numeric string, works, e.g.
            // 1000 becomes one second past the epoch; other content throws.
            return Date(it.asLong)
        }
        return null
    }

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A date is written as its millisecond count, so reading that number back gives an equal
        // date.
        return JsonPrimitive(src?.time)
    }

}
