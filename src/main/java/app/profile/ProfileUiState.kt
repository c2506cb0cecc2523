package app.profile

import java.util.Date

/**
 * Represents the UI state of the profile.
 * This data class is immutable.
 */
data class ProfileUiState(
    val isLoading: Boolean = false,

    // Profile Data - Use nullable types for values that might not be loaded yet
    val avatarUrl: String? = null,
    val userName: String? = null,
    val country: String? = null,

    // Counters
    val stashCount: Int = 0,
    val destashCount: Int = 0,
    val wishlistCount: Int = 0,
    val archiveCount: Int = 0,
    val suggestedCount: Int = 0,
    val swatchesCount: Int = 0,
    val reviewsCount: Int = 0,
    val unreadMessagesCount: Int = 0,

    // Subscription and Settings
    val paidPeriod: Date? = null,
    val isPrivateStash: Boolean = false,
    val isPrivateDestash: Boolean = false,
    val isPrivateWishlist: Boolean = false,
    val approveSuggestsCount: Int = 0,

    // Dialog state
    val showLogoutDialog: Boolean = false,

    // Action states
    val isDownloading: Boolean = false
) {
    // Computed property to check if payment is active
    val isPaidActive: Boolean get() = paidPeriod?.let {
        // A period ending exactly now still counts as active, and a null period means inactive.
        // For example, one hour ahead gives true, and one second ago gives false.
        !it.before(Date())
    } ?: false
}
