/*
 * Holds the selected tab index for the search screen, and selectTab stores any Int as given, with
 * no range check. This state flow is a separate instance from the one in SearchLacquersViewModel.
 */
package com.zentelix.android.feature.search.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import search.SearchUiState

@HiltViewModel
class SearchViewModel @Inject constructor(): ViewModel() {

    private val mutableState = MutableStateFlow(SearchUiState())
    val state = mutableState.asStateFlow()

    fun selectTab(index: Int) {
        mutableState.update { state ->
            state.copy(
                selectedTabIndex = index
            )
        }
    }
}
