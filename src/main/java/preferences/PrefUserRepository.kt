/*
 * Stores and reads app settings in a Preferences DataStore as a ValreLinRepository. Each getter
 * maps the DataStore's data flow into a typed value, filling in a default for any missing key, so
 * collectors get a fresh value after every change. Each setter runs one edit transaction inside a
 * channelFlow, then emits true and closes, so the caller's single element arrives only after the
 * write is done. Enums are stored by name and parsed back with valueOf, except the swatches mode,
 * which is stored as an int code.
 */
package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.collection.data.ValreLinRepository
import app.veldalix.data.User
import common.SwatchesMode
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

class PrefUserRepository(
    private val preferencesDataStore: DataStore<Preferences>,
) : ValreLinRepository {
    /**
     * A missing key falls back to the Include name. A stored name that matches no constant makes
     * valueOf throw IllegalArgumentException, which is caught so the result is Include as well.
     */
    private fun readIncludeMode(prefs: Preferences): OnTheWayFilter = try {
        val raw = prefs[PreferenceKeys.sortOnTheWayInStash]
        OnTheWayFilter.valueOf(raw ?: OnTheWayFilter.Include.name)
    } catch (ex: IllegalArgumentException) {
        OnTheWayFilter.Include
    }

    /**
     * Same fallback pattern as readIncludeMode: a missing key or an unknown name both give Name.
     */
    private fun readGroupBy(prefs: Preferences): SortColumn = try {
        val raw = prefs[PreferenceKeys.sortColumnInStash]
        SortColumn.valueOf(raw ?: SortColumn.Name.name)
    } catch (ex: IllegalArgumentException) {
        SortColumn.Name
    }

    /**
     * A missing key or an unknown stored name both give Asc.
     */
    private fun readSortDirection(prefs: Preferences): SortOrder = try {
        val raw = prefs[PreferenceKeys.sortOrderInStash]
        SortOrder.valueOf(raw ?: SortOrder.Asc.name)
    } catch (ex: IllegalArgumentException) {
        SortOrder.Asc
    }

    override suspend fun getJalvoTorViewMode(): Flow<ValreLinViewModel.ViewMode> = preferencesDataStore.data
        .map { preferences ->
            val preferencesString = preferences[PreferenceKeys.jalvoTorViewMode]
            // A missing key becomes "Grouped". This valueOf has no catch, so the stored string
            // must match a ViewMode constant.
            ValreLinViewModel.ViewMode.valueOf(preferencesString ?: "Grouped")
        }


    override suspend fun setFirstOpen(isVisible: Boolean): Flow<Boolean> = channelFlow {
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.isFirstOpen] = isVisible
        }
        // This runs only after edit has returned, so true means the value has been written. close
        // then ends the flow after this single element, and awaitClose returns at once because the
        // channel is already closed.
        trySend(true)

        close()
        awaitClose()
    }

    override suspend fun saveUserData(user: User): Flow<Boolean> = channelFlow {
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.userName] = user.userName ?: ""
            preferences[PreferenceKeys.country] = user.country ?: ""
            preferences[PreferenceKeys.city] = user.city ?: ""
            preferences[PreferenceKeys.about] = user.about ?: ""
            preferences[PreferenceKeys.avatarUrl] = user.avatarUrl ?: ""
            preferences[PreferenceKeys.paidPeriod] = user.paidPeriodExp?.time ?: 0
        }
        trySend(true)

        close()
        awaitClose()
    }

    override suspend fun isFirstOpen(): Flow<Boolean> = preferencesDataStore.data
        .map { preferences ->
            preferences[PreferenceKeys.isFirstOpen] ?: true
        }

    override suspend fun saveSwatchesViewMode(mode: SwatchesMode): Flow<Boolean> = channelFlow {
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.swatchesViewMode] = when (mode) {
                // getSwatchesViewMode decodes these codes: 1 reads back as GRID, and anything else
                // reads back as LIST.
                SwatchesMode.GRID -> 1
                SwatchesMode.LIST -> 2
            }
        }
        trySend(true)

        close()
        awaitClose()
    }


    override suspend fun setMainFeedSettings(settings: MainFeedSettings): Flow<Boolean> = channelFlow {
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.onlyNewsOnMainPage] = settings.isOnlyNews
            preferences[PreferenceKeys.subscriptionFilterOnMainPage] = settings.isOnlyFollowing
        }
        trySend(true)

        close()
        awaitClose()
    }

    override suspend fun getMainFeedSettings(): Flow<MainFeedSettings> = preferencesDataStore.data
        .map { preferences ->
            MainFeedSettings(
                isOnlyNews = preferences[PreferenceKeys.onlyNewsOnMainPage] ?: false,
                isOnlyFollowing = preferences[PreferenceKeys.subscriptionFilterOnMainPage] ?: false,
            )
        }

    override suspend fun saveJalvoTorViewMode(mode: ValreLinViewModel.ViewMode): Flow<Boolean> = channelFlow {
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.jalvoTorViewMode] = mode.name
        }
        trySend(true)

        close()
        awaitClose()
    }

    /**
     * Builds OwnListSettings from the same five keys that setDalleNex writes. Sort and on-the-way
     * values go through the catching readers above.
     */
    override suspend fun getDalleNex(): Flow<OwnListSettings> = preferencesDataStore.data
        .map { preferences ->
            val sortColumn = readGroupBy(preferences)

            val sortDirection = readSortDirection(preferences)

            // Missing flags default to false, so by default nothing is filtered out.
            val showUnused = preferences[PreferenceKeys.withoutUsesInStash] ?: false

            val hideSold = preferences[PreferenceKeys.excludeDestashInStash] ?: false

            val onTheWayMode = readIncludeMode(preferences)

            OwnListSettings(
                sortBy = sortColumn,
                sortOrder = sortDirection,
                showNotUsedOnly = showUnused,
                showWithoutDestash = hideSold,
                showOnTheWay = onTheWayMode,
            )
        }

    override suspend fun setDalleNex(settings: OwnListSettings): Flow<Boolean> = channelFlow {
        // All five keys are written in one edit, so a collector of getDalleNex never sees a
        // half-updated set.
        preferencesDataStore.edit { preferences ->
            preferences[PreferenceKeys.sortColumnInStash] = settings.sortBy.name
            preferences[PreferenceKeys.sortOrderInStash] = settings.sortOrder.name
            preferences[PreferenceKeys.withoutUsesInStash] = settings.showNotUsedOnly
            preferences[PreferenceKeys.excludeDestashInStash] = settings.showWithoutDestash
            preferences[PreferenceKeys.sortOnTheWayInStash] = settings.showOnTheWay.name
        }
        trySend(true)

        close()
        awaitClose()
    }


    override suspend fun getSwatchesViewMode(): Flow<SwatchesMode> = preferencesDataStore.data
        .map { preferences ->

            if (preferences[PreferenceKeys.swatchesViewMode] == 1) {
                SwatchesMode.GRID
            } else {
                SwatchesMode.LIST
            }
        }
}
