/*
 * Keeps the user's own-list settings in a state flow: loaded from the use case when the view model
 * is created, and written back whenever a setter is called. Each setter copies the current
 * settings with one field changed and passes the copy to updateSettings. Only a successful write
 * puts that copy into the state and into eventObserver.ownListSettings.
 */
package com.zentelix.android.feature.account.dallenex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import preferences.OnTheWayFilter
import preferences.OwnListSettings
import preferences.SortColumn
import preferences.SortOrder
import common.Resource
import app.stash.ui.DalleNexUiState
import usecase.UserUseCase

class DalleNexViewModel(
    private val userUseCase: UserUseCase,
    private val eventObserver: EventObserver,
) : ViewModel() {

    private val state = MutableStateFlow(DalleNexUiState())

    val settingsState: StateFlow<DalleNexUiState> = state.asStateFlow()

    init {
        userUseCase
            .getDalleNex()
            .onEach { result ->
                if (result is Resource.Success) {
                    // Only Success replaces the settings. Loading and Error keep the previous
                    // value, which starts as the default in DalleNexUiState.
                    state.update { it.copy(settings = result.data) }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * A failed or still-loading write changes nothing, so the UI keeps showing the settings that
     * were last saved.
     */
    private fun updateSettings(settings: OwnListSettings) {
        userUseCase
            .setDalleNex(settings)
            .onEach { result ->
                if (result is Resource.Success) {
                    // Stores the settings that were sent, not result.data, so the state matches
                    // exactly what was written.
                    state.update { it.copy(settings = settings) }
                    // Also publishes the saved settings through eventObserver, so other observers
                    // of ownListSettings see the change.
                    eventObserver.ownListSettings.value = settings
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * For example, setEnabled(true) sends the current settings with only showNotUsedOnly switched
     * to true.
     */
    fun setEnabled(value: Boolean) = updateSettings(state.value.settings.copy(showNotUsedOnly = value))

    fun setMode(value: OnTheWayFilter) = updateSettings(state.value.settings.copy(showOnTheWay = value))

    fun setFlag(value: Boolean) = updateSettings(state.value.settings.copy(showWithoutDestash = value))

    fun setSortBy(value: SortColumn) = updateSettings(state.value.settings.copy(sortBy = value))

    fun setSortOrder(value: SortOrder) = updateSettings(state.value.settings.copy(sortOrder = value))
}
