/*
 * Backs the reviews list by exposing a paged flow of reviews filtered by a query held in a
 * StateFlow, and by deleting a review chosen earlier. search writes the query, and the pager reads
 * it whenever it creates a paging source. Deleting takes two steps: selectReview stores the
 * review, then deleteSelectedReview runs the use case's flow in viewModelScope and calls back on
 * success.
 */
package com.zentelix.android.feature.account.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import common.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.Review
import app.reviews.paging.UserReviewsPagingSource
import repository.UserRepository
import state.ReviewsState
import usecase.VeldalixUseCase

@HiltViewModel
class ReviewsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val veldalixUseCase: VeldalixUseCase,
) : ViewModel() {

    private val state = MutableStateFlow(ReviewsState())
    private val uiState = state.asStateFlow()

    /**
     * Pages hold 5 reviews, and the next page is requested when access comes within 1 item of the
     * loaded end. Without placeholders, the list size equals the number of loaded items. cachedIn
     * keeps the pages while viewModelScope lives.
     */
    val reviews = Pager(
        config = PagingConfig(
            pageSize = 5,
            prefetchDistance = 1,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = { UserReviewsPagingSource(userRepository, "", state.value.query) }
    ).flow.cachedIn(viewModelScope)

    fun search(query: String) {
        state.update {
            it.copy(query = query)
        }
    }

    var loadJob: Job? = null

    private var selectedReview: Review? = null

    private var deleteJob: Job? = null

    fun selectReview(review: Review) {
        selectedReview = review
    }

    fun deleteSelectedReview(onComplete: () -> Unit) {
        // With no review selected, the call does nothing and onComplete never runs.
        val review = selectedReview ?: return
        // Cancelling any earlier delete flow means only the newest request can trigger its
        // onComplete.
        deleteJob?.cancel()
        // onComplete fires on every Success emission, and other Resource states get no callback.
        deleteJob = veldalixUseCase.deleteReview(review)
            .onEach { if (it is Resource.Success) onComplete() }
            .launchIn(viewModelScope)
    }
}
