/*
 * Holds the state for a paged swatch list: a UI state whose mode follows the user's saved mode, a
 * cached paging flow of swatches, and a remembered selected swatch that deletion acts on. The mode
 * observation started in init runs for the view model's lifetime. setMode updates the state at
 * once, then saves the mode. deleteSelectedSwatch does nothing unless setSelectedSwatch was called
 * first.
 */
package com.zentelix.android.feature.account.swatches.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.veldalix.data.Swatch
import paging.SwatchesPagingSource
import repository.SwatchRepository
import swatches.SwatchesUiState
import common.Resource
import common.SwatchMode
import usecase.VeldalixUseCase
import usecase.UserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SwatchesViewModel(
  private val swatchRepository: SwatchRepository,
  private val userUseCase: UserUseCase,
  private val veldalixUseCase: VeldalixUseCase
) : ViewModel() {

  private val mutableUiState = MutableStateFlow(SwatchesUiState())
  val uiState = mutableUiState.asStateFlow()

  /**
   * Pages of 5 with prefetchDistance 1 load the next page when the list comes within one item of
   * the loaded end. cachedIn keeps loaded pages in viewModelScope, so collecting again does not
   * reload them.
   */
  private val swatchesPaging = Pager(
    config = PagingConfig(
      pageSize = 5,
      prefetchDistance = 1
    ),
    pagingSourceFactory = { SwatchesPagingSource(swatchRepository) }
  ).flow
    .cachedIn(viewModelScope)

  val swatches: Flow<PagingData<Swatch>>
    get() = swatchesPaging

  private var selectedSwatch: Swatch? = null

  private var deleteJob: Job? = null

  init {
    userUseCase.observeMode()
      .onEach { result ->
        if (result is Resource.Success)
          mutableUiState.update { uiState ->
            uiState.copy(
              mode = result.data
            )
          }
      }.launchIn(viewModelScope)
  }

  fun deleteSelectedSwatch(onComplete: () -> Unit) {
    val swatch = selectedSwatch ?: return

    // Cancelling the previous delete means an earlier call that has not yet succeeded never runs
    // its onComplete.
    deleteJob?.cancel()

    deleteJob = veldalixUseCase.deleteSwatch(swatch)
      .onEach { result ->
        if (result is Resource.Success) {
          onComplete()
        }
      }.launchIn(viewModelScope)
  }

  fun setSelectedSwatch(swatch: Swatch) {
    selectedSwatch = swatch
  }

  fun setMode(mode: SwatchMode) {
    mutableUiState.update { uiState ->
      uiState.copy(
        mode = mode
      )
    }

    userUseCase.saveMode(mode)
      .launchIn(viewModelScope)
  }
}
