/*
 * Pages swatches from one of two paging sources and keeps the list's view mode in a state flow.
 * The source is picked inside the Pager's factory, so setSwatchType and setUserId must be called
 * before pagingData is first collected or before the next invalidation. View mode comes in from
 * the user use case at construction; changeMode updates it locally and saves it. Deleting needs
 * setSelectedSwatch first: on success it invalidates the most recently built source, the Pager
 * calls the factory again, and the caller's callback runs.
 */
package app.swatches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import common.Resource
import common.SwatchesMode
import app.veldalix.data.Swatch
import swatches.OwnSwatchesPagingSource
import repository.SwatchRepository
import app.swatches.state.SwatchesUiState
import usecase.VeldalixUseCase
import usecase.UserUseCase
import app.userswatches.UserSwatchesPagingSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

abstract class SwatchesViewModel(
    private val userUseCase: UserUseCase,
    private val veldalixUseCase: VeldalixUseCase,
    private val swatchRepository: SwatchRepository,
    val canEdit: Boolean = false,
) : ViewModel() {
    /**
     * Read only by the USER_SWATCHES source, at the moment a source is built.
     */
    private var userId = 0L
    private var selectedSwatch: Swatch? = null

    /**
     * A new delete cancels the previous one, so only the latest delete's callback can fire.
     */
    private var deleteJob: Job? = null

    // Last created paging source, kept so it can be invalidated after a delete.
    private lateinit var _pagingSource: PagingSource<Int, Swatch>
    private val mutableState: MutableStateFlow<SwatchesUiState> = MutableStateFlow(SwatchesUiState())
    val state: StateFlow<SwatchesUiState> = mutableState.asStateFlow()

    private var swatchType = SwatchSource.OWN_SWATCHES

    /**
     * Loads pages of 5 with a prefetch distance of 1; cachedIn lets every collector share the
     * pages loaded within viewModelScope.
     */
    val pagingData: Flow<PagingData<Swatch>> = Pager(
        PagingConfig(pageSize = 5, prefetchDistance = 1),
        pagingSourceFactory = { createPagingSource() }
    ).flow.cachedIn(viewModelScope)

    init {
        userUseCase.getSwatchesViewMode()
            .onEach {
                // Loading and error results are ignored, so the mode stays as it was.
                if (it is Resource.Success) updateMode(it.data)
            }
            .launchIn(viewModelScope)
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun setSelectedSwatch(swatch: Swatch) {
        selectedSwatch = swatch
    }

    fun setSwatchType(type: SwatchSource) {
        swatchType = type
    }

    private fun updateMode(mode: SwatchesMode) {
        mutableState.update { it.copy(viewMode = mode) }
    }

    private fun createPagingSource(): PagingSource<Int, Swatch> {
        // Recording the source here is what lets deleteSelectedSwatch invalidate the one the Pager
        // is using now.
        _pagingSource = when (swatchType) {
            SwatchSource.OWN_SWATCHES -> OwnSwatchesPagingSource(swatchRepository)
            SwatchSource.USER_SWATCHES -> UserSwatchesPagingSource(swatchRepository, userId)
        }
        return _pagingSource
    }

    fun deleteSelectedSwatch(onComplete: () -> Unit) {
        // With no selected swatch this does nothing and onComplete is never called.
        selectedSwatch?.let { swatch ->
            deleteJob?.cancel()
            deleteJob = veldalixUseCase.deleteSwatch(swatch)
                .onEach {
                    if (it is Resource.Success) {
                        // Needs pagingData to have been collected already, because _pagingSource
                        // is lateinit; onComplete runs once for each Success the flow emits.
                        _pagingSource.invalidate()
                        onComplete()
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    fun changeMode(mode: SwatchesMode) {
        updateMode(mode)
        // State is updated before saving, so the UI switches without waiting for storage.
        userUseCase.saveSwatchesViewMode(mode).launchIn(viewModelScope)
    }
}
