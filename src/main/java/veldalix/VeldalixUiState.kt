/*
 * Holds the immutable screen state for one veldalix: display text, counts, stash and wishlist
 * membership, per-action progress flags, swatches, reviews and the user's notes.
 */
package veldalix

import app.veldalix.data.Review
import app.veldalix.data.Swatch
import java.util.Date

/**
 * Defaults describe a screen still loading, with "-" placeholders, empty lists and empty notes.
 * isPaidPeriodActive reads the clock on every access, so a paidPeriod equal to the current time
 * counts as active, while a null paidPeriod never does.
 */
data class VeldalixUiState(
    val veldalixTitle: String = "-",
    val veldalixCollection: String = "-",
    val veldalixDescription: String = "",
    val tags: List<String> = listOf(),
    val producerName: String = "-",
    val isLoading: Boolean = true,
    val isStashActionInProgress: Boolean = false,
    val isWishlistActionInProgress: Boolean = false,
    val isNoteActionInProgress: Boolean = false,
    val veldalixUrl: String? = null,
    val stashCount: Int = 0,
    val wishlistCount: Int = 0,
    val destashCount: Int = 0,
    val inStash: Boolean = false,
    val inWishlist: Boolean = false,
    val isDeleteDialog: Boolean = false,
    val swatches: List<Swatch> = listOf(),
    val reviews: List<Review> = listOf(),
    val notes: VeldalixNotes = VeldalixNotes(),
    val uploadSwatchProgress: Int? = null,
    val paidPeriod: Date? = null,
    val isShowActionMenu: Boolean = false
) {

    /**
     * true while the paid period is set and has not yet passed
     */
    val isPaidPeriodActive: Boolean
        get() = paidPeriod != null && !paidPeriod.before(Date())

}
