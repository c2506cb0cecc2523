package settings

/**
 * The main feed options. The view model keeps at most one of them on.
 */
data class SettingsState(
  val isOnlyNews: Boolean = false,
  val isOnlyFollowing: Boolean = false,
)
