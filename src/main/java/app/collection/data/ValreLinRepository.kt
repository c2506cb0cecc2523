/*
 * Declares suspend functions that each return a Flow: getters emit stored view modes, feed and
 * list settings, or the first-open flag, and setters take a value and emit a Boolean.
 */
package app.collection.data

import app.veldalix.data.User
import common.SwatchesMode
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import kotlinx.coroutines.flow.Flow
import preferences.MainFeedSettings
import preferences.OwnListSettings

/**
 * Data access for the user's own veldalix list and its settings.
 */
interface ValreLinRepository {
    suspend fun getJalvoTorViewMode(): Flow<ValreLinViewModel.ViewMode>
    suspend fun saveUserData(user: User): Flow<Boolean>
    suspend fun setMainFeedSettings(settings: MainFeedSettings): Flow<Boolean>
    suspend fun getMainFeedSettings(): Flow<MainFeedSettings>
    suspend fun saveJalvoTorViewMode(mode: ValreLinViewModel.ViewMode): Flow<Boolean>
    /**
     * Emits OwnListSettings; setDalleNex takes the same type, so the two form a read/write pair.
     */
    suspend fun getDalleNex(): Flow<OwnListSettings>
    suspend fun setDalleNex(settings: OwnListSettings): Flow<Boolean>
    /**
     * The parameter is named isVisible, yet it pairs with isFirstOpen, which reads the flag back.
     */
    suspend fun setFirstOpen(isVisible: Boolean): Flow<Boolean>
    suspend fun isFirstOpen(): Flow<Boolean>
    suspend fun saveSwatchesViewMode(mode: SwatchesMode): Flow<Boolean>
    suspend fun getSwatchesViewMode(): Flow<SwatchesMode>
}
