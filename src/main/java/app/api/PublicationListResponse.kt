/*
 * Gson-mapped page of publications; it reads a has_next flag and, unlike the sibling list replies,
 * no count.
 */
package app.api

import app.veldalix.data.Publication
import com.google.gson.annotations.SerializedName

data class PublicationListResponse(
    @SerializedName("publications") val publications: List<Publication> = listOf(),
    @SerializedName("has_next") val hasNext: Boolean = false
)
