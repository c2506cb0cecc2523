package settings

/** The main feed's two filters; at most one is on. */
data class SettingsState(
    val isOnlyNews: Boolean = false,
    val isOnlyFollowing: Boolean = false,
)
