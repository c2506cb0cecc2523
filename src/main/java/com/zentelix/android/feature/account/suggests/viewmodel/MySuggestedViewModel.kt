/*
 * Loads the user's offers into a state flow and deletes one chosen offer on request. selectOffer
 * has to be called before deleteSelectedOffer, or the delete returns without doing anything. A
 * successful delete removes the offer from the local list and does not reload it. One job field
 * holds either the offers collection or the running delete.
 */
package com.zentelix.android.feature.account.suggests.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.Offer
import common.Resource
import suggested.SuggestedUiState
import usecase.UserUseCase

class MySuggestedViewModel(
    private val userUseCase: UserUseCase,
) : ViewModel() {

    private val state = MutableStateFlow(SuggestedUiState())
    val uiState: StateFlow<SuggestedUiState> = state.asStateFlow()

    private var loadJob: Job? = null
    private var selectedOffer: Offer? = null

    init {
        // Only one collection job is kept; starting a new one cancels the previous.
        loadJob?.cancel()
        loadJob =
            userUseCase
                .getOffers()
                .onEach { result ->
                    when (result) {
                        is Resource.Loading -> {
                            state.update { it.copy(isLoading = true) }
                        }
                        is Resource.Success -> {
                            // A Success with null data leaves the state untouched, so isLoading
                            // keeps its earlier value.
                            result.data?.let { offers ->
                                state.update { it.copy(isLoading = false, offers = offers) }
                            }
                        }
                        is Resource.Error -> {
                            // On Error the offers from the last Success stay visible.
                            state.update { it.copy(isLoading = false) }
                        }
                        else -> {}
                    }
                }
                .launchIn(viewModelScope)
    }

    private fun removeOfferFromState(offer: Offer) {
        // Works on a copy of the list, and remove drops only the first element equal to the offer.
        // For example, [A, B, A] minus A gives [B, A]; if the offer is absent the list stays the
        // same.
        val offers = state.value.offers.toMutableList()

        offers.remove(offer)

        state.update {
            it.copy(offers = offers)
        }
    }

    fun deleteSelectedOffer() {
        val currentOffer = selectedOffer ?: return

        // Cancelling here also ends the getOffers collection started in init, so its later
        // emissions no longer reach the state.
        loadJob?.cancel()
        loadJob =
            userUseCase.deleteVeldalixOffer(currentOffer)
                .onEach { result ->
                    if (result is Resource.Success && result.data == true) {
                        removeOfferFromState(currentOffer)
                    }
                }
                .launchIn(viewModelScope)
    }

    fun selectOffer(offer: Offer) {
        // The selection is not cleared after a delete, so calling delete again targets the same
        // offer.
        selectedOffer = offer
    }
}
