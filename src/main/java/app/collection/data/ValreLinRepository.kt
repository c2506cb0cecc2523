package app.collection.data

import app.veldalix.data.User
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel
import kotlinx.coroutines.flow.Flow
import preferences.MainFeedSettings
import preferences.OwnListSettings
import state.Loading

/**
 * Data access for the user's own veldalix list and its settings.
 */
interface ValreLinRepository {
    /**
     * Every member is suspend and also returns a Flow, so callers must call from a coroutine and
     * then collect the returned Flow to get the value.
     */
    suspend fun getViewMode(): Flow<ValreLinViewModel.ViewMode>
    suspend fun setOwnedOnly(on: Boolean): Flow<Boolean>
    suspend fun updateUser(user: User): Flow<Boolean>
    suspend fun removeVeldalix(): Flow<Boolean>
    suspend fun saveLoadingState(state: Loading): Flow<Boolean>
    suspend fun saveMainFeedSettings(settings: MainFeedSettings): Flow<Boolean>
    suspend fun getMainFeedSettings(): Flow<MainFeedSettings>
    suspend fun setViewMode(viewMode: ValreLinViewModel.ViewMode): Flow<Boolean>
    suspend fun getOwnListSettings(): Flow<OwnListSettings>
    suspend fun saveOwnListSettings(settings: OwnListSettings): Flow<Boolean>
    suspend fun getLoadingState(): Flow<Loading>
}
