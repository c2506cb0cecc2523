/*
 * Checks that PrefUserRepository keeps settings in a real DataStore built by DataStoreModule,
 * reading them both directly and through UserUseCase. read waits up to ten seconds for the first
 * Resource.Success of a flow and returns its data, skipping any other Resource states on the way.
 */
package preferences

import androidx.datastore.preferences.core.edit
import app.di2.DataStoreModule
import app.di2.NetworkModule
import app.veldalix.api.AccountRemoteSource
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel.ViewMode
import common.Resource
import events.EventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import usecase.UserUseCase

@RunWith(RobolectricTestRunner::class)
class PrefUserRepositoryTest {
    private val store = DataStoreModule.provideUserPreferencesStore(RuntimeEnvironment.getApplication(), Dispatchers.IO)
    private val preferences = PrefUserRepository(store)
    private val userUseCase = UserUseCase(AccountRemoteSource(NetworkModule.createApiService()), preferences, EventObserver())

    private suspend fun <T> read(flow: Flow<Resource<T>>): T =
        withTimeout(10_000) { (flow.first { it is Resource.Success } as Resource.Success).data }

    @Test
    fun listViewModeIsKept() = runBlocking {
        // Before anything is saved, the mode reads as Grouped.
        assertEquals(ViewMode.Grouped, read(userUseCase.getJalvoTorViewMode()))

        // The save flow is collected in a child coroutine. The test then waits on the repository's
        // own flow until Simple appears and cancels the collector, rather than waiting for the
        // save flow to end.
        val saving = launch { userUseCase.saveJalvoTorViewMode(ViewMode.Simple).collect {} }
        withTimeout(10_000) { preferences.getJalvoTorViewMode().first { it == ViewMode.Simple } }
        saving.cancel()
        assertEquals(ViewMode.Simple, read(userUseCase.getJalvoTorViewMode()))
    }

    @Test
    fun stashSettingsAreKeptAndUnknownNamesFallBack() = runBlocking {
        val settings = OwnListSettings(SortColumn.PurchaseDate, SortOrder.Desc, true, true, OnTheWayFilter.Only)
        // The flow is cold, so taking its first value makes the write run before the read that
        // follows.
        preferences.setDalleNex(settings).first()
        assertEquals(settings, read(userUseCase.getDalleNex()))

        // Writing an unknown column name straight into the store checks that reading falls back to
        // SortColumn.Name.
        store.edit { it[PreferenceKeys.sortColumnInStash] = "Colour" }
        assertEquals(SortColumn.Name, preferences.getDalleNex().first().sortBy)
    }
}
