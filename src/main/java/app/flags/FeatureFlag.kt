/*
 * Enumerates feature flags, each carrying a fixed string key alongside its constant name.
 */
package app.flags

enum class FeatureFlag(val key: String) {
    EnableFacebookLogin("enable_facebook_login"),
    EnableBilling6("enable_billing6"),
}
