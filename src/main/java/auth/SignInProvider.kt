/*
 * Enumerates the three sign-in methods: email, Google and Facebook.
 */
package auth

enum class SignInProvider {
    Email,
    Google,
    Facebook
}
