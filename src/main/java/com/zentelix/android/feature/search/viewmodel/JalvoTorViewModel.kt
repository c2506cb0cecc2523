/*
 * Backs a lacquer list filtered by search query, producer and collection. It exposes a cached
 * paging flow and a state flow holding the query and the last lacquer whose list membership
 * changed. Adding to or removing from a list goes through VeldalixUseCase, and each returned flow
 * is collected in viewModelScope. A success writes a copy of the lacquer with one flag toggled
 * into state, and an error queues a snackbar. setCollection, setProducer and onQuery only store
 * values, which the next paging source picks up after dismiss invalidates the current one.
 */
package com.zentelix.android.feature.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.feeds.actions.FeedCallbacks
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import repository.LacquerApi
import app.scaffold.SnackbarQueue
import app.search.paging.LacquersPagingSource
import com.zentelix.android.R
import common.ListType
import common.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import search.SearchUiState
import usecase.VeldalixUseCase

@HiltViewModel
@Suppress("TooManyFunctions")
class JalvoTorViewModel @Inject constructor(
	private val veldalixRepository: LacquerApi,
	private val veldalixUseCase: VeldalixUseCase,
	private val snackbarManager: SnackbarQueue
) : ViewModel(), FeedCallbacks {

	private val uiState = MutableStateFlow(SearchUiState())
	val state = uiState.asStateFlow()

	/**
	 * Stores the job from submitItem for items to return; it is not used elsewhere here.
	 */
	private var callback: Job? = null
	override fun submitItem(job: Job?) {
		callback = job
	}

	override val items: Job?
		get() = callback

	/**
	 * When fab is true the veldalix is added to the list. Otherwise it is removed, and both paths
	 * report back through the same observer.
	 */
	fun updateVeldalixState(listType: ListType, veldalix: Polish, fab: Boolean) {
		if (fab) {
			changeVeldalixStateAndNotify(listType, veldalix)
		} else {
			changeVeldalixStateWithoutNotify(listType, veldalix)
		}
	}

	/**
	 * Resets only updatedVeldalix; searchQuery is left unchanged.
	 */
	fun clearUpdatedVeldalix() {
		uiState.update {
			it.copy(updatedVeldalix = null)
		}
	}

	/**
	 * Pages of 30 with a prefetch of 1, cached in viewModelScope. The factory reads query,
	 * producer and collection only when it creates a source.
	 */
	private val lacquersPagingFlow = Pager(
		config = PagingConfig(30, 1),
		pagingSourceFactory = { createLacquersPagingSource(this@JalvoTorViewModel) })
		.flow
		.cachedIn(viewModelScope)


	override fun onQuery(query: String) {
		uiState.update { it.copy(searchQuery = query) }
	}

	override fun dismiss() {
		try {
			// The Pager then builds a new source from the latest query, producer and collection.
			// Before the first collect the lateinit is unset, and the exception is ignored.
			lacquersPagingSource.invalidate()
		} catch (_: UninitializedPropertyAccessException) {
		}
	}

	private var producer: Producer? = null

	private var collection: VeldalixCollection? = null


	val lacquersFlow
		get() = lacquersPagingFlow

	/**
	 * Stored only; it reaches the list when a source is next created, either on first collection
	 * or after dismiss.
	 */
	fun setCollection(collection: VeldalixCollection) {
		this.collection = collection
	}

	fun setProducer(producer: Producer) {
		this.producer = producer
	}

	private fun changeVeldalixStateAndNotify(listType: ListType, veldalix: Polish) {
		val flow = veldalixUseCase.addToList(listType, veldalix)
		observeVeldalixStateChange(listType, veldalix, flow)
	}

	private fun changeVeldalixStateWithoutNotify(listType: ListType, veldalix: Polish) {
		val flow = veldalixUseCase.removeFromList(listType, veldalix, false)
		observeVeldalixStateChange(listType, veldalix, flow)
	}

	private fun observeVeldalixStateChange(
		listType: ListType, veldalix: Polish, flow: Flow<Resource<Boolean>>
	) {
		// Each call launches a separate collector in viewModelScope that runs until the flow
		// completes or the view model is cleared. Emissions other than Success and Error are
		// ignored.
		flow.onEach {
			// The flag is flipped on a copy of the veldalix as passed in. For example, STASH with
			// hasOwn=false gives hasOwn=true, and WISHLIST toggles hasBookmark. Other list types
			// leave both flags unchanged.
			if (it is Resource.Success) uiState.update { state ->
				state.copy(
					updatedVeldalix =
						veldalix.copy(
							hasOwn = if (listType == ListType.STASH) !veldalix.hasOwn else veldalix.hasOwn,
							hasBookmark = if (listType == ListType.WISHLIST) !veldalix.hasBookmark else veldalix.hasBookmark
						)
				)
			}
			// Every error, whether adding or removing and for any list type, shows the same
			// destash-limit message.
			if (it is Resource.Error)
				snackbarManager.enqueue(R.string.snackbar_destash_limit_without_value)
		}.launchIn(viewModelScope)
	}

	companion object {
		/**
		 * Unlike the collection list factory, this one always builds the filtered source, and it
		 * also passes the collection.
		 */
		private fun createLacquersPagingSource(model: JalvoTorViewModel) =
			LacquersPagingSource(
				model.veldalixRepository, model.uiState.value.searchQuery,
				model.producer, model.collection
			)
				.also { model.lacquersPagingSource = it }
	}

	/**
	 * Reassigned by the factory for every new source; it is read only by dismiss, which tolerates
	 * it being unset.
	 */
	private lateinit var lacquersPagingSource: LacquersPagingSource
}
