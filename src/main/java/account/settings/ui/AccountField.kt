/*
 * Names each editable account field that a tapped settings row reports.
 */
package account.settings.ui

enum class AccountField {
    UserName,
    Country,
    City,
    About,
    Currency,
    Instagram,
    Facebook,
    Youtube,
    Twitter,
    Telegram,
    HomePage,
    Avatar;
}
