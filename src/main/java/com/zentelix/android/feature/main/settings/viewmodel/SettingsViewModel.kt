/*
 * Holds the two main-feed filter flags in a StateFlow and keeps them in step with the settings
 * stored through UserUseCase. loadData collects the stored settings and copies each Success result
 * into the state; other Resource cases are ignored. Each setter first updates the state, then
 * calls saveSettings, which reads that state back and starts a save. job and saveJob hold the
 * running load and save, so each new call can cancel the one before it.
 */
package com.zentelix.android.feature.main.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import common.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import preferences.MainFeedSettings
import settings.SettingsState
import usecase.UserUseCase

class SettingsViewModel(
    private val userUseCase: UserUseCase
) : ViewModel(), DefaultLifecycleObserver {

    private val state = MutableStateFlow(SettingsState())
    val uiState: StateFlow<SettingsState> = state.asStateFlow()

    private var job: Job? = null
    private var saveJob: Job? = null

    private fun saveSettings() {
        // Built from uiState after the setter's updates have landed, so both flags are saved as
        // the user now sees them.
        val preferences = MainFeedSettings(
            uiState.value.isOnlyNews,
            uiState.value.isOnlyFollowing
        )
        // A choice made while loadData is still running cancels the load, so a late load result
        // can't overwrite that choice.
        job?.cancel()
        // Only the latest save collection is kept running, so at most one save flow is active at a
        // time.
        saveJob?.cancel()
        saveJob = userUseCase.setMainFeedSettings(preferences).launchIn(viewModelScope)
    }

    fun loadData() {
        // Cancelling the old load first stops two collectors from writing into state when loadData
        // is called again.
        job?.cancel()
        job = userUseCase.getMainFeedSettings().onEach { res ->
            when (res) {
                is Resource.Success -> {
                    val settings = res.data

                    // Only the two flags are copied, so any other fields of SettingsState keep
                    // their current values.
                    state.update { currentState ->
                        currentState.copy(
                            isOnlyNews = settings.isOnlyNews,
                            isOnlyFollowing = settings.isOnlyFollowing
                        )
                    }
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    fun setOnlyFollowing(newChecked: Boolean) {
        // Turning one flag on turns the other off. For example, with isOnlyNews true,
        // setOnlyFollowing(true) gives isOnlyNews false and isOnlyFollowing true. Turning a flag
        // off leaves the other one as it is.
        if (state.value.isOnlyNews && newChecked) {
            state.update { it.copy(isOnlyNews = false) }
        }
        state.update { it.copy(isOnlyFollowing = newChecked) }
        saveSettings()
    }

    fun setOnlyNews(newChecked: Boolean) {
        if (state.value.isOnlyFollowing && newChecked) {
            state.update { it.copy(isOnlyFollowing = false) }
        }
        state.update { it.copy(isOnlyNews = newChecked) }
        saveSettings()
    }
}
