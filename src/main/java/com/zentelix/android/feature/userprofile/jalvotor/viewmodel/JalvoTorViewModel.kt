/*
 * Backs a paged list of a user's lacquers, with a second paged list of producers, and the choice
 * of simple or grouped layout. Query, producer filter, page and view mode live in one state flow.
 * Each paging source reads the query, filter, list type and userId only when its pager creates it,
 * so changes reach the lists only once a new source is built. dismiss forces that rebuild for
 * lacquers. The layout comes from the stored preference at start, and every toggle is applied at
 * once and then saved.
 */
package com.zentelix.android.feature.userprofile.jalvotor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.feeds.actions.FeedCallbacks
import com.zentelix.android.feature.account.valrelin.viewmodel.ValreLinViewModel.ViewMode
import common.ListType
import common.Resource
import app.veldalix.data.Producer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import paging.LacquersPagingSource
import paging.ProducersPagingSource
import repository.UserRepository
import state.LacquerListUiState
import usecase.UserUseCase

class JalvoTorViewModel(
    private val userRepository: UserRepository,
    private val userUseCase: UserUseCase,
) : ViewModel(), FeedCallbacks {
    /**
     * Holds the most recent source built by the pager, so that dismiss can invalidate it. It stays
     * unset until the lacquer flow is first collected.
     */
    private lateinit var lacquersPagingSource: LacquersPagingSource
    private lateinit var producersPagingSource: ProducersPagingSource
    private var scope: Job? = null
    /**
     * Read only when a source is created. It stays 0 until a caller sets it, so set it before the
     * flows are collected.
     */
    var userId: Long = 0
    var listType: ListType = ListType.STASH
        private set

    private val mutableState = MutableStateFlow(LacquerListUiState())

    val uiState = mutableState.asStateFlow()

    val lacquersPagingFlow = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1),
        pagingSourceFactory = {
            LacquersPagingSource(
                repository = userRepository,
                searchQuery = mutableState.value.query,
                listType = listType,
                filter = mutableState.value.producer,
                userId = userId
            ).also {
                // The Pager builds a new source after each invalidation, so this always points to
                // the newest one.
                lacquersPagingSource = it
            }
        }
    ).flow.cachedIn(viewModelScope)

    val producersPagingFlow = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1),
        pagingSourceFactory = {
            ProducersPagingSource(
                repository = userRepository,
                query = mutableState.value.query,
                listType = listType,
                userId = userId
            )
                .also { source ->
                    // Mirror the source's current page into the UI state
                    source.pageIndex
                        .onEach { page -> mutableState.update { it.copy(page = page) } }
                        .launchIn(viewModelScope)
                    // Each new source starts one more collector in viewModelScope, and it keeps
                    // running until the ViewModel is cleared.
                    producersPagingSource = source
                }
        }
    ).flow.cachedIn(viewModelScope)

    init {
        observeLacquers()
    }

    private fun observeLacquers() {
        userUseCase.getJalvoTorViewMode()
            .onEach { resource ->
                if (resource is Resource.Success) {
                    mutableState.update { it.copy(viewMode = resource.data) }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun updateLayout(viewMode: ViewMode) {
        mutableState.update { it.copy(viewMode = viewMode) }
    }

    fun toggleLayout() {
        // Any mode other than Simple becomes Simple. Simple becomes Grouped.
        val viewMode = mutableState.value.viewMode.let {
            if (it == ViewMode.Simple) {
                ViewMode.Grouped
            } else {
                ViewMode.Simple
            }
        }
        updateLayout(viewMode)

        // The state was updated first, so the UI switches without waiting for the save to finish.
        userUseCase.saveJalvoTorViewMode(viewMode).launchIn(viewModelScope)
    }

    override fun dismiss() {
        try {
            // Invalidation makes the Pager call the factory again, and the new source reads the
            // current query and producer filter.
            lacquersPagingSource.invalidate()
        } catch (e: UninitializedPropertyAccessException) {
            // Ignore
        }
    }

    /**
     * Only stores the Job. It is handed back through items.
     */
    override fun submitItem(item: Job?) {
        scope = item
    }

    /**
     * Only the state changes here. The lacquer list reflects the new query after the next dismiss
     * rebuilds its source.
     */
    override fun onQuery(query: String) {
        mutableState.update { it.copy(query = query) }
    }

    override val items: Job?
        get() = scope

    /**
     * ListType.valueOf throws IllegalArgumentException for a name that matches no constant, for
     * example "stash" in lower case.
     */
    fun setListType(type: String) {
        this.listType = ListType.valueOf(type)
    }

    fun setProducerFilter(producer: Producer) {
        mutableState.update { it.copy(producer = producer) }
    }
}
