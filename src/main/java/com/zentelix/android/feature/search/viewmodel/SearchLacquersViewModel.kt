/*
 * Backs a search screen with three paged lists: producers, collections and lacquers. All three
 * read the current search query from one state flow. Whenever a Pager needs a source, its factory
 * builds one and stores it in a lateinit field, so dismiss can invalidate it later. Invalidation
 * makes the Pager call the factory again, and the new source picks up the newest query. Queries
 * arrive through onQuery or through the event observer registered in init. Add and remove calls
 * run a use-case flow and publish the item with one flag flipped as updatedVeldalix.
 */
package com.zentelix.android.feature.search.viewmodel

import app.feeds.actions.FeedCallbacks
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.zentelix.android.R
import common.ListType
import common.Resource
import common.ErrorReporter
import dagger.hilt.android.lifecycle.HiltViewModel
import events.EventObserver
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.Polish
import app.search.paging.CollectionsPagingSource
import app.search.paging.LacquersPagingSource
import app.search.paging.ProducersPagingSource
import repository.LacquerApi
import app.search.SearchQuery
import app.scaffold.SnackbarQueue
import search.SearchUiState
import usecase.VeldalixUseCase

@HiltViewModel
class SearchLacquersViewModel @Inject constructor(
    private val veldalixRepository: LacquerApi,
    private val veldalixUseCase: VeldalixUseCase,
    private val snackbarManager: SnackbarQueue,
    private val eventObserver: EventObserver,
) : ViewModel(), FeedCallbacks {

    /**
     * Each field holds the newest source built by its Pager's factory. It stays uninitialized
     * until that list is first collected.
     */
    private lateinit var collectionsPagingSource: CollectionsPagingSource
    private lateinit var lacquersPagingSource: LacquersPagingSource
    private lateinit var producersPagingSource: ProducersPagingSource
    private var searchJob: Job? = null

    private val mutableState = MutableStateFlow(SearchUiState())
    val state = mutableState.asStateFlow()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
     * reloading. With a prefetch distance of 1, the next page is requested only when access comes
     * within one item of the end of the loaded data.
     */
    val producersPagingData = Pager(
        config = PagingConfig(pageSize = 50, prefetchDistance = 1),
    ) {
        createProducersPagingSource()
    }.flow.cachedIn(viewModelScope)

    val collectionsPagingData = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1),
    ) {
        createCollectionsPagingSource()
    }.flow.cachedIn(viewModelScope)

    val lacquersPagingData = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1)
    ) {
        createLacquersPagingSource()
    }.flow.cachedIn(viewModelScope)

    /**
     * The observer is kept in a field so the same instance can be removed in onCleared.
     */
    private val searchQueryObserver = Observer<SearchQuery> {
        applySearchQuery(it)
    }

    init {
        // observeForever has no lifecycle owner, so this registration lasts until onCleared
        // removes it.
        eventObserver.onAny.observeForever(searchQueryObserver)
    }

    private fun createLacquersPagingSource(): LacquersPagingSource {
        lacquersPagingSource = LacquersPagingSource(veldalixRepository, mutableState.value.searchQuery)
        return lacquersPagingSource
    }

    private fun createProducersPagingSource(): ProducersPagingSource {
        producersPagingSource = ProducersPagingSource(veldalixRepository, mutableState.value.searchQuery)
        return producersPagingSource
    }

    private fun createCollectionsPagingSource(): CollectionsPagingSource {
        collectionsPagingSource = CollectionsPagingSource(veldalixRepository, mutableState.value.searchQuery)
        return collectionsPagingSource
    }

    /**
     * If no source has been created yet, reading the lateinit field throws
     * UninitializedPropertyAccessException, and catching it turns the call into a no-op. The other
     * two invalidate methods follow the same pattern.
     */
    private fun invalidateCollections() {
        try {
            collectionsPagingSource.invalidate()
        } catch (exception: UninitializedPropertyAccessException) {
            /**
             * invalidate() called before pagingSource has been initiated
             */
        }
    }

    private fun invalidateLacquers() {
        try {
            lacquersPagingSource.invalidate()
        } catch (exception: UninitializedPropertyAccessException) {
            /**
             * invalidate() called before pagingSource has been initiated
             */
        }
    }

    private fun invalidateProducers() {
        try {
            producersPagingSource.invalidate()
        } catch (exception: UninitializedPropertyAccessException) {
            /**
             * invalidate() called before pagingSource has been initiated
             */
        }
    }

    fun updateVeldalixState(listType: ListType, veldalix: Polish, add: Boolean) {
        if (add) {
            addVeldalixState(listType, veldalix)
        } else {
            removeVeldalixState(listType, veldalix)
        }
    }

    private fun removeVeldalixState(listType: ListType, veldalix: Polish) {
        changeVeldalixState(listType, veldalix, veldalixUseCase.removeFromList(listType, veldalix, false))
    }

    private fun applySearchQuery(searchQuery: SearchQuery) {
        // A null query is ignored entirely: the state is unchanged and no list reloads.
        val query = searchQuery.query
        if (query != null) {
            mutableState.update {
                it.copy(searchQuery = query)
            }
            // dismiss runs after the update, so the recreated sources read the new query.
            dismiss()
        }
    }

    private fun addVeldalixState(listType: ListType, veldalix: Polish) {
        changeVeldalixState(listType, veldalix, veldalixUseCase.addToList(listType, veldalix))
    }

    /**
     * Each call launches its own collection in viewModelScope, which is cancelled when the view
     * model is cleared. Null values and other Resource types fall to the no-op branch.
     */
    private fun changeVeldalixState(listType: ListType, veldalix: Polish, flow: Flow<Resource<Boolean>?>) {
        flow.onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    mutableState.update { state ->
                        val hasOwn = if (listType == ListType.STASH) {
                            !veldalix.hasOwn
                        } else {
                            veldalix.hasOwn
                        }
                        val hasBookmark = if (listType == ListType.WISHLIST) {
                            !veldalix.hasBookmark
                        } else {
                            veldalix.hasBookmark
                        }
                        state.copy(
                            updatedVeldalix = veldalix.copy(
                                hasOwn = hasOwn,
                                hasBookmark = hasBookmark,
                            ),
                        )
                    }
                }
                is Resource.Limit -> {
                    // A Limit result leaves the state unchanged and only queues a snackbar.
                    snackbarManager.enqueue(
                        messageId = R.string.snackbar_destash_limit_without_value,
                    )
                }
                else -> {
                    // no-op
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun dismiss() {
        // Producers reload on every call. Collections and lacquers reload only when
        // ErrorReporter.hasQuery accepts the current query.
        invalidateProducers()
        if (ErrorReporter.hasQuery(mutableState.value.searchQuery)) {
            invalidateCollections()
            invalidateLacquers()
        }
    }

    /**
     * The job is only stored for the items getter. This class never starts or cancels it.
     */
    override fun submitItem(items: Job?) {
        searchJob = items
    }

    override fun onQuery(query: String) {
        // Only the query changes here; no source is invalidated. The lists keep their pages until
        // dismiss runs.
        mutableState.update { state ->
            state.copy(searchQuery = query)
        }
    }

    override val items: Job?
        get() = searchJob

    override fun onCleared() {
        // This pairs with the observeForever call in init. Without it, the event source would keep
        // a reference to this view model.
        eventObserver.onAny.removeObserver(searchQueryObserver)
    }

    /**
     * Only updatedVeldalix is reset here; searchQuery keeps its value.
     */
    fun clearUpdatedVeldalix() {
        // StateFlow drops a value equal to the current one. Clearing the field first lets a later
        // identical update still reach collectors.
        mutableState.update { state ->
            state.copy(
                updatedVeldalix = null,
            )
        }
    }
}
