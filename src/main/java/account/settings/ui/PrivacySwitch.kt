package account.settings.ui

/**
 * Each value is sent by exactly one switch in Privacy.
 */
internal enum class PrivacySwitch {

    Stash,
    Destash,
    Wishlist,
}
