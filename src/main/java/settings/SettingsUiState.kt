/*
 * Immutable snapshot of profile text, social links, three privacy flags, loading state and
 * optional avatar upload progress.
 */
package settings

/**
 * Every field has a default, so SettingsUiState() is a valid empty state.
 */
data class SettingsUiState(
  val avatarUrl: String? = null,
  val userName: String = "",
  val country: String = "",
  val city: String = "",
  val about: String = "",
  val currency: String = "",
  val instagram: String = "",
  val facebook: String = "",
  val youtube: String = "",
  val twitter: String = "",
  val homePage: String = "",
  val telegram: String = "",
  val isPrivateStash: Boolean = false,
  val isPrivateDestash: Boolean = false,
  val isPrivateWishlist: Boolean = false,
  val isLoading: Boolean = false,
  val uploadAvatarProgress: Int? = null,
)
