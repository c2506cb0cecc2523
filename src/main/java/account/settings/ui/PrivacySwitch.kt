/*
 * Names the three privacy rows so one callback can say which changed.
 */
package account.settings.ui

enum class PrivacySwitch {

    Stash,
    Destash,
    Wishlist,
}
