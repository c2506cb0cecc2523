package state

/**
 * The swatch details screen: its photo, the polish it shows and who made it. Missing values are
 * empty strings, never null; loading starts true until the swatch arrives.
 */
data class SwatchDetailsUiState(
    val loading: Boolean = true,
    val imageUrl: String = "",
    val title: String = "",
    val producerName: String = "",
    val createdBy: String = "",
)
