/*
 * Social networks a profile row can link to, one icon each.
 */
package app.profile.social

enum class SocialNetwork {
    Instagram,
    Youtube,
    Facebook,
    Telegram
}
