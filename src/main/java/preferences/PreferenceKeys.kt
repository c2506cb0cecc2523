/*
 * Collects the typed DataStore preference keys for the profile fields, first-open state and list
 * and feed view options, all in one internal object. Each key's string is the name the value is
 * saved under, so changing a string makes earlier saved values unreachable, while renaming a
 * Kotlin property does not.
 */
package preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object PreferenceKeys {
    // User data
    val userName: Preferences.Key<String> = stringPreferencesKey("user_name")
    val country: Preferences.Key<String> = stringPreferencesKey("country")
    val about: Preferences.Key<String> = stringPreferencesKey("about")
    val city: Preferences.Key<String> = stringPreferencesKey("city")
    val avatarUrl: Preferences.Key<String> = stringPreferencesKey("avatar_url")
    /**
     * Stored as a Long, unlike the string profile fields.
     */
    val paidPeriod: Preferences.Key<Long> = longPreferencesKey("paid_period")

    val isFirstOpen: Preferences.Key<Boolean> = booleanPreferencesKey("is_first_open")

    // UI preferences
    val swatchesViewMode: Preferences.Key<Int> = intPreferencesKey("swatches_view_mode")

    /**
     * Sort column, sort order and the on-the-way filter are saved as strings, so the enums in
     * `OwnListSettings` must be converted to and from text when read or written.
     */
    val sortColumnInStash: Preferences.Key<String> = stringPreferencesKey("sort_column_in_stash")
    val sortOrderInStash: Preferences.Key<String> = stringPreferencesKey("sort_order_in_stash")
    val withoutUsesInStash: Preferences.Key<Boolean> = booleanPreferencesKey("without_uses_in_stash")
    val excludeDestashInStash: Preferences.Key<Boolean> = booleanPreferencesKey("exclude_destash_in_stash")
    val sortOnTheWayInStash: Preferences.Key<String> = stringPreferencesKey("sort_on_the_way_in_stash")

    /**
     * The saved key name differs from the property name; keep the string unchanged so existing
     * values still load.
     */
    val jalvoTorViewMode: Preferences.Key<String> = stringPreferencesKey("veldalix_list_view_mode")
    val onlyNewsOnMainPage: Preferences.Key<Boolean> = booleanPreferencesKey("only_news_on_main_page")
    val subscriptionFilterOnMainPage: Preferences.Key<Boolean> = booleanPreferencesKey("subscription_filter_on_main_page")
}
