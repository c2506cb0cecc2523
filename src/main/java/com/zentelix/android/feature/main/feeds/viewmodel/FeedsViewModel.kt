/*
 * Drives a feed screen by exposing two cached paged streams, swatches and publications, and a UI
 * state whose mode and header publication it updates. Feed settings choose the mode and whether
 * swatches are filtered to followers. A settings change invalidates the current swatch source, so
 * the pager builds a new one with the new filter. When the editor's enabled flag turns false, the
 * last selected swatch is reported with the editor text.
 */
package com.zentelix.android.feature.main.feeds.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.feed.paging.PublicationPagingSource
import app.feed.paging.SwatchPagingSource
import app.feeds.state.FeedMode
import app.feeds.state.FeedsUiState
import app.veldalix.data.Publication
import app.veldalix.data.Swatch
import app.scaffold.SnackbarQueue
import app.search.SearchQuery
import com.zentelix.android.R
import repository.BrandApi
import repository.SwatchRepository
import editor.TextEditorData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import events.EventObserver
import common.Resource
import usecase.SwatchUseCase
import usecase.UserUseCase

class FeedsViewModel(
    private val swatchRepository: SwatchRepository,
    private val publicationRepository: BrandApi,

    private val userUseCase: UserUseCase,
    private val swatchUseCase: SwatchUseCase,

    private val editorData: TextEditorData,
    private val snackbarManager: SnackbarQueue,
    private val eventObserver: EventObserver,
) : ViewModel() {

    private var loadSettingsJob: Job? = null

    private lateinit var swatchesPagingSource: SwatchPagingSource

    private val stateFlow = MutableStateFlow(FeedsUiState())
    val state: StateFlow<FeedsUiState> = stateFlow.asStateFlow()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting again after a configuration
     * change does not reload from the first page.
     */
    val swatches = Pager(PagingConfig(
        pageSize = 5,
        prefetchDistance = 1,
    )) {
        // The pager calls this factory for its first load and again after every invalidation.
        createSwatchesPagingSource()
    }.flow
        .cachedIn(viewModelScope)

    val publications = Pager(PagingConfig(
        pageSize = 10,
        prefetchDistance = 1,
    )) {
        createPublicationsPagingSource()
    }.flow
        .cachedIn(viewModelScope)

    private val saveFieldObserver: Observer<Boolean> = Observer { onEditorFieldChanged(it) }

    init {
        editorData.enabled.observeForever(saveFieldObserver)

        loadSettings()
    }

    private fun createSwatchesPagingSource(): SwatchPagingSource {
        return SwatchPagingSource(
            repository = swatchRepository,
            isFiltered = followersEnabled,
        ).apply {
            // Non-null header info from the source is copied into the state as the header
            // publication.
            headerInfo.onEach { headerInfo ->
                headerInfo?.let {
                    stateFlow.update { it.copy(publication = headerInfo) }
                }
            }.launchIn(viewModelScope)

            // Keeps the latest source so loadSettings can invalidate it.
            swatchesPagingSource = this
        }
    }

    private fun createPublicationsPagingSource(): PublicationPagingSource {
        return PublicationPagingSource(
            repository = publicationRepository,
        )
    }

    private var followersEnabled: Boolean = false

    private fun loadSettings() {
        // Cancelling first leaves only one settings collector running.
        loadSettingsJob?.cancel()
        loadSettingsJob = userUseCase.getMainFeedSettings()
            .onEach { result ->
                if (result is Resource.Success) {
                    // isOnlyNews wins over isOnlyFollowing: both true gives Publications, only
                    // following gives Followers, and neither gives Swatches.
                    val feedMode = when {
                        result.data.isOnlyNews -> FeedMode.Publications
                        result.data.isOnlyFollowing -> FeedMode.Followers
                        else -> FeedMode.Swatches
                    }
                    // Set before invalidation so the replacement source created by the pager reads
                    // the new filter.
                    followersEnabled = result.data.isOnlyFollowing

                    // Reads the mode from before this result, so the swatch source is invalidated
                    // only while a swatch feed was showing.
                    if (stateFlow.value.mode == FeedMode.Swatches ||
                        stateFlow.value.mode == FeedMode.Followers)
                        swatchesPagingSource.invalidate()

                    stateFlow.update { it.copy(mode = feedMode) }
                }
            }.launchIn(viewModelScope)
    }

    private var selectedSwatch: Swatch? = null

    private fun onEditorFieldChanged(fieldSaving: Boolean) {
        // Only false triggers a report; nothing is sent when no swatch is selected, and a null
        // text is sent as an empty report.
        if (!fieldSaving) {
            val report = editorData.text.value ?: ""
            selectedSwatch?.let { swatch ->
                swatchUseCase.reportSwatch(swatch, report).onEach { result ->
                    if (result is Resource.Success)
                        snackbarManager.enqueue(R.string.thank_you_for_report)
                }.launchIn(viewModelScope)
            }
        }

    }

    fun emitPublicationTitle(publication: Publication) {
        var query = publication.searchQuery
        val producer = publication.producer?.name
        if (producer != null) {
            val collection = publication.collection?.name

            // With producer "Red" and collection "One" the query is "Red One", and with no
            // collection it is "Red"; with no producer, the publication's own searchQuery is kept.
            query = if (collection != null) "$producer $collection" else producer
        }

        eventObserver.post(SearchQuery(query))
    }

    override fun onCleared() {
        // Removes the forever observer added in init, which would otherwise outlive this view
        // model.
        editorData.enabled.removeObserver(saveFieldObserver)
    }

    fun selectSwatch(swatch: Swatch, placeholder: String) {
        // The stored swatch is the one reported when the editor next turns disabled.
        selectedSwatch = swatch
        editorData.setPlaceholder(placeholder)
    }
}
