/*
 * Backs a collection list, optionally tied to a producer, that can switch to a list of lacquers.
 * It exposes two cached paging flows and a state flow holding the search query and the view mode.
 * Each Pager builds its source lazily from the current query, producer and mode, and keeps a
 * reference to it so that dismiss or showLacquers can invalidate it. Invalidation forces a reload
 * with fresh values. setProducer and onQuery only store values, which take effect at the next
 * invalidation.
 */
package com.zentelix.android.feature.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.feeds.actions.FeedCallbacks
import app.veldalix.data.Producer
import repository.LacquerApi
import app.search.paging.CollectionsPagingSource
import app.search.paging.LacquersPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import search.CollectionListUiState

@HiltViewModel
class CollectionListViewModel @Inject constructor(
	private val veldalixRepository: LacquerApi
) : ViewModel(), FeedCallbacks {

	private val uiState = MutableStateFlow(CollectionListUiState())
	val state = uiState.asStateFlow()

	private var producer: Producer? = null

	/**
	 * Holds the job passed to submitItem and returns it through items; nothing else in this class
	 * reads it.
	 */
	private var callback: Job? = null
	override fun submitItem(job: Job?) {
		callback = job
	}

	override val items: Job?
		get() = callback



	/**
	 * Pages of 30 items with a prefetch distance of 1; cachedIn keeps loaded pages in
	 * viewModelScope, so they survive new collectors.
	 */
	private val collectionsPagingFlow = Pager(
		config = PagingConfig(30, 1),
		pagingSourceFactory = { createCollectionsPagingSource(this@CollectionListViewModel) })
		.flow
		.cachedIn(viewModelScope)

	private val lacquersPagingFlow = Pager(
		config = PagingConfig(30, 1),
		pagingSourceFactory = { createLacquersPagingSource(this@CollectionListViewModel) })
		.flow
		.cachedIn(viewModelScope)


	val collectionsFlow
		get() = collectionsPagingFlow

	val lacquersFlow
		get() = lacquersPagingFlow

	fun showLacquers() {
		uiState.update { it.copy(viewMode = ViewMode.Lacquers) }
		// The mode is set first so that the factory, called again after invalidate, sees Lacquers
		// and builds the filtered source.
		lacquersPagingSource.invalidate()
	}

	override fun onQuery(query: String) {
		uiState.update { it.copy(searchQuery = query) }
	}

	override fun dismiss() {
		try {
			// Only the source for the visible mode reloads. If that flow was never collected, the
			// lateinit source is unset and the exception is swallowed, leaving nothing to refresh.
			when (uiState.value.viewMode) {
				ViewMode.Collections -> collectionsPagingSource.invalidate()
				ViewMode.Lacquers -> lacquersPagingSource.invalidate()
			}
		} catch (_: UninitializedPropertyAccessException) {
		}
	}

	fun setProducer(producer: Producer) {
		this.producer = producer
	}

	/**
	 * Only flips the mode; no source is invalidated here.
	 */
	fun toggleList() =
		uiState.update {
			it.copy(
				viewMode =
					if (state.value.viewMode == ViewMode.Collections) ViewMode.Lacquers
					else ViewMode.Collections
			)
		}

	enum class ViewMode { Collections, Lacquers }

	companion object {
		private fun createCollectionsPagingSource(model: CollectionListViewModel) =
			CollectionsPagingSource(
				model.veldalixRepository,
				model.uiState.value.searchQuery,
				model.producer
			)
				.also { model.collectionsPagingSource = it }

		/**
		 * While the mode is Collections, the lacquer source gets only the repository and "", with
		 * no producer. For example, after showLacquers with query "red" and producer P, the next
		 * source gets "red", P and onlyAvailable = true.
		 */
		private fun createLacquersPagingSource(model: CollectionListViewModel) =
			(if (model.uiState.value.viewMode == ViewMode.Lacquers)
				LacquersPagingSource(
					model.veldalixRepository,
					model.uiState.value.searchQuery,
					model.producer,
					onlyAvailable = true
				)
			else LacquersPagingSource(model.veldalixRepository, ""))
				.also { model.lacquersPagingSource = it }
	}

	/**
	 * Reassigned by the factories each time a Pager creates a source, so they point at the latest
	 * one; reading them before the first creation throws.
	 */
	private lateinit var collectionsPagingSource: CollectionsPagingSource
	private lateinit var lacquersPagingSource: LacquersPagingSource
}
