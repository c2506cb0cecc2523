package com.zentelix.android.feature.account.valrelin.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.account.paging.ValreLinPagingSource
import app.account.paging.MyProducersPagingSource
import events.EventObserver
import common.ListType
import common.Resource
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import preferences.OwnListSettings
import app.scaffold.SnackbarQueue
import repository.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import valrelin.ui.ValreLinUiState
import usecase.VeldalixUseCase
import usecase.UserUseCase
import com.zentelix.android.R

/**
 * ViewModel for the user's own veldalix lists.
 *
 * - Single source of truth for UI state via StateFlow
 * - Immutable state updates with copy()
 * - Paging 3 sources for lacquers and producers
 */
class ValreLinViewModel(
    private val userUseCase: UserUseCase,
    private val userRepository: UserRepository, // Injected for Paging 3 data sources
    private val veldalixUseCase: VeldalixUseCase,
    private val snackbarManager: SnackbarQueue,
    private val eventObserver: EventObserver,
) : ViewModel() {
    
    /**
     * One slot shared by the random-veldalix, destash, archive and delete actions. Starting any of
     * them cancels whichever is still running, so only the latest action can report back.
     */
    private var job: Job? = null

    // Pending search job, stored by the caller
    var searchJob: Job? = null
    
    /**
     * Changed only through selectVeldalix. The destash, archive and delete actions return without
     * doing anything, and without calling onComplete, while this is null.
     */
    var veldalix: Polish? = null
        private set
    var producerFilter: Producer? = null
    /**
     * Read each time a paging source or random request is built. A new value only reaches the
     * lists after the next invalidatePagingSources call.
     */
    var listType: ListType = ListType.STASH
    
    // Paging 3 sources (kept as properties to allow invalidation)
    private lateinit var lacquersPagingSource: ValreLinPagingSource
    /**
     * Each holds the source most recently made by its Pager factory, so that invalidation reaches
     * the live source rather than an earlier one.
     */
    private lateinit var producersPagingSource: MyProducersPagingSource
    
    // Single source of truth for UI state
    private val _uiState = MutableStateFlow(ValreLinUiState())
    val uiStateFlow: StateFlow<ValreLinUiState> = _uiState.asStateFlow()

    /**
     * The factory runs again after every invalidation, so each new source takes the current query,
     * filter, list type and settings. With prefetchDistance 1, the next page of 30 is requested
     * only when the last loaded item comes into view.
     */
    val veldalixPagingFlow: Flow<PagingData<Polish>> = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1),
        pagingSourceFactory = { createLacquersPagingSource() }
    ).flow.cachedIn(viewModelScope)

    val producerPagingFlow: Flow<PagingData<Producer>> = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1),
        pagingSourceFactory = { createProducersPagingSource() }
    ).flow.cachedIn(viewModelScope)
    
    // Observer for list settings events
    private var settingsObserver: Observer<OwnListSettings>? = null
    
    /**
     * listType still holds its declared STASH value here, because callers can only assign it after
     * construction.
     */
    init {
        // Observe veldalix list view mode from user preferences
        observeJalvoTorMode()
        
        // Only observe settings for stash lists
        if (listType == ListType.STASH) {
            observeDalleNex()
            
            // Observe settings events
            val observer = Observer<OwnListSettings> { newSettings ->
                // Update settings
                _uiState.update { it.copy(settings = newSettings) }
                
                // Invalidate the paging sources so they reload with the new settings
                invalidatePagingSources()
            }
            settingsObserver = observer
            // observeForever is not tied to a lifecycle, so the observer stays registered until
            // onCleared removes it.
            eventObserver.ownListSettings.observeForever(observer)
        }
    }

    
    /**
     * Observe the user's veldalix list mode preference
     */
    private fun observeJalvoTorMode() {
        // Only Success results change the state. Loading and error emissions leave the previous
        // view mode in place.
        userUseCase.getJalvoTorViewMode()
            .onEach { resource ->
                if (resource is Resource.Success) {
                    _uiState.update { it.copy(viewMode = resource.data) }
                }
            }
            .launchIn(viewModelScope)
    }
    
    /**
     * Observe user stash settings
     */
    private fun observeDalleNex() {
        userUseCase.getDalleNex()
            .onEach { resource ->
                if (resource is Resource.Success) {
                    _uiState.update { it.copy(settings = resource.data) }
                    // A list already loaded before the stored settings came reloads with them
                    invalidatePagingSources()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each source created here starts its own count collector in viewModelScope, which writes
     * veldalixCount on every emission.
     */
    private fun createLacquersPagingSource(): ValreLinPagingSource {
        val newSource = ValreLinPagingSource(
            repository = userRepository,
            query = _uiState.value.searchQuery,
            listType = listType,
            producer = producerFilter,
            sort = _uiState.value.settings
        )

        // Observe the total count flow from the source and update the UI state
        newSource.totalCount
            .onEach { count ->
                _uiState.update { it.copy(veldalixCount = count) }
            }
            .launchIn(viewModelScope)

        lacquersPagingSource = newSource
        return newSource
    }

    private fun createProducersPagingSource(): MyProducersPagingSource {
        val newSource = MyProducersPagingSource(
            repository = userRepository,
            query = _uiState.value.searchQuery,
            listType = listType,
            sort = _uiState.value.settings
        )

        // Observe the total count flow from the source and update the UI state
        newSource.totalCount
            .onEach { count ->
                _uiState.update { it.copy(producerCount = count) }
            }
            .launchIn(viewModelScope)

        producersPagingSource = newSource
        return newSource
    }

    /**
     * Toggle unicorn visibility
     */
    fun setIncludeHidden(includeHidden: Boolean) {
        _uiState.update { it.copy(isUnicornVisible = includeHidden) }
    }

    
    // ========== UI Event Handlers ==========

    
    /**
     * Show the confirmation dialog
     */
    fun showConfirmationDialog() { _uiState.update { it.copy(isConfirmationDialogShow = true) } }
    
    /**
     * Show the destash dialog
     */
    fun showDestashDialog() { _uiState.update { it.copy(isDestashDialogShow = true) } }
    
    /**
     * Hide the confirmation and destash dialogs
     */
    fun hideConfirmationDialog() { _uiState.update { it.copy(isConfirmationDialogShow = false) } }
    fun hideDestashDialog() { _uiState.update { it.copy(isDestashDialogShow = false) } }
    
    /**
     * Load random veldalix
     */
    fun loadRandomVeldalix() {
        job?.cancel()
        job = veldalixUseCase.getRandomVeldalix(
            type = listType,
            producer = producerFilter,
            query = _uiState.value.searchQuery,
            settings = _uiState.value.settings
        ).onEach { resource ->
            if (resource is Resource.Success) {
                _uiState.update { it.copy(randomVeldalix = resource.data) }
            }
        }.launchIn(viewModelScope)
    }
    
    // ========== View Mode Management ==========
    
    enum class ViewMode {
        Simple,
        Grouped
    }
    
    /**
     * Toggle between simple and grouped view modes
     */
    fun toggleViewMode() {
        // The state flips right away so the UI responds without waiting for the save below to
        // finish.
        val newMode = if (_uiState.value.viewMode == ViewMode.Simple) {
            ViewMode.Grouped
        } else {
            ViewMode.Simple
        }
        setViewMode(newMode)

        // Persist the preference through UserUseCase
        userUseCase.saveJalvoTorViewMode(newMode).launchIn(viewModelScope)
    }

    /**
     * Set the view mode explicitly
     */
    fun setViewMode(mode: ViewMode) {
        _uiState.update { it.copy(viewMode = mode) }
    }

    
    // ========== Paging 3 Control Methods ==========
    
    /**
     * Invalidate local Paging 3 Data Sources, e.g. when the settings change.
     */
    fun invalidatePagingSources() {
        // The Pager factories run only once their flows are collected. Before that these
        // properties are unset, and reading them would throw.
        if (::lacquersPagingSource.isInitialized) {
            lacquersPagingSource.invalidate()
        }
        if (::producersPagingSource.isInitialized) {
            producersPagingSource.invalidate()
        }
    }

    /**
     * Select the veldalix the item actions apply to.
     */
    fun selectVeldalix(veldalix: Polish) {
        this.veldalix = veldalix
    }

    fun setSearchQuery(newQuery: String) {
        _uiState.update { it.copy(searchQuery = newQuery) }
    }

    // Clear the random veldalix
    fun clearRandomVeldalix() {
        _uiState.update { it.copy(randomVeldalix = null) }
    }

    /**
     * Add currently selected item to destash.
     */
    fun addSelectedItemToDestash(price: Double, currencyCode: String, onComplete: () -> Unit) {
        // The item is captured before the request so that it is sent even if the selection changes
        // while the call is pending.
        val item = veldalix ?: return
        job?.cancel()
        job = veldalixUseCase.addToDestash(item, price, currencyCode)
            .onEach { resource ->
                 when (resource) {
                     is Resource.Success -> {
                         // Update the selected veldalix
                         item.destashPrice = price
                         item.currencyCode = currencyCode
                         onComplete()
                     }
                     is Resource.Limit -> {
                         // A Limit result skips onComplete and only shows the snackbar.
                         snackbarManager.enqueue(R.string.snackbar_destash_limit_without_value)
                     }
                     else -> {}
                 }
            }
            .launchIn(viewModelScope)
    }

    fun archiveSelectedItem(onComplete: () -> Unit) {
        val item = veldalix ?: return
        job?.cancel()
        job = veldalixUseCase.addToList(ListType.ARCHIVE, veldalix = item).onEach { res ->
            if (res is Resource.Success) onComplete()
        }.launchIn(viewModelScope)
    }

    /**
     * Delete currently selected item.
     */
    fun deleteSelectedItem(
        removeFromStash: Boolean,
        onComplete: () -> Unit,
        onNeedConfirmation: () -> Unit = {}
    ) {
        val item = veldalix ?: return
        job?.cancel()
        // This local val shadows the property; the property itself is assigned through this.job
        // below.
        val job = when (listType) {
            ListType.ARCHIVE -> veldalixUseCase.removeFromList(
                ListType.ARCHIVE,
                veldalix = item,
                removeAll = removeFromStash
            )
            // Only the archive and stash removals pass removeFromStash. For destash and wishlist
            // the flag is ignored.
            ListType.STASH -> veldalixUseCase.removeFromList(
                ListType.STASH,
                veldalix = item,
                removeAll = removeFromStash
            )
            ListType.DESTASH -> veldalixUseCase.removeFromList(ListType.DESTASH, veldalix = item)
            ListType.WISHLIST -> veldalixUseCase.removeFromList(ListType.WISHLIST, veldalix = item)
        }
        this.job = job.onEach { res ->
            if (res is Resource.Success) onComplete()
            // NeedConfirmation leaves the item in place and hands the decision back to the caller
            // through onNeedConfirmation.
            if (res is Resource.NeedConfirmation) onNeedConfirmation()
        }.launchIn(viewModelScope)
    }
    
    override fun onCleared() {
        // Unregisters the observeForever observer. Without this, the event source would keep a
        // reference to this ViewModel after it is cleared.
        settingsObserver?.let { eventObserver.ownListSettings.removeObserver(it) }
        super.onCleared()
    }
}
