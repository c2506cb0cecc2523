/*
 * Immutable state for a Veldalix data form, where each text field is a String defaulting to empty.
 */
package ui.data

/**
 * Only producerName, title and size have an error field, and null there means no error.
 */
data class VeldalixDataUiState(
    val producerName: String = "",
    val producerNameError: Int? = null,
    val title: String = "",
    val titleError: Int? = null,
    val collection: String = "",
    val collectionYear: String = "",
    val collectionMonth: String = "",
    val producerCode: String = "",
    val tags: String = "",
    val size: String = "",
    val sizeError: Int? = null,
    val description: String = ""
)
