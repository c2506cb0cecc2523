package uistate

/**
 * Another user's profile as its screen shows it: the header, the list counts with whether each
 * list is hidden, whether the signed-in user follows them, and their social links. isLoading is
 * null until the profile is first requested.
 */
data class SocialLinks(
    val isLoading: Boolean? = null,
    val avatarUrl: String? = null,
    val userName: String? = null,
    val location: String? = null,
    val stashCount: Int = 0,
    val stashHidden: Boolean = false,
    val destashCount: Int = 0,
    val destashHidden: Boolean = false,
    val wishlistCount: Int = 0,
    val wishlistHidden: Boolean = false,
    val swatchesCount: Int = 0,
    val following: Boolean = false,
    val instagram: String? = null,
    val facebook: String? = null,
    val youtube: String? = null,
    val telegram: String? = null,
    val hasContactInfo: Boolean = false,
)
