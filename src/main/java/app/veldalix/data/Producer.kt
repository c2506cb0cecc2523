/*
 * Holds a producer record that Gson maps from JSON, with its name, country and lacquer count.
 */
package app.veldalix.data

import com.google.gson.annotations.SerializedName

data class Producer(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("country")
    var country: String? = null,

    @SerializedName("lacquers_count")
    var lacquersCount: Int = 0
) {
    /**
     * Prints only the name, so a producer without a name prints as "null".
     */
    override fun toString(): String {
        return name.toString()
    }

}
