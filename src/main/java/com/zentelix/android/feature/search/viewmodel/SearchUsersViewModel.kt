/*
 * Pages user search results for a query held in a state flow. The Pager's factory stores each new
 * source so invalidateUsers can reach it. Callers set the query with setSearchQuery and then call
 * invalidateUsers, so the Pager builds a fresh source that reads the new query. A caller's Job is
 * stored here and returned unchanged; this class never starts or cancels it.
 */
package com.zentelix.android.feature.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.search.paging.UsersPagingSource
import repository.UserRepository
import search.SearchUsersUiState

@HiltViewModel
class SearchUsersViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    private lateinit var usersPagingSource: UsersPagingSource
    private var searchJob: Job? = null

    private val mutableState = MutableStateFlow(SearchUsersUiState())
    val state = mutableState.asStateFlow()

    val usersPagingData = Pager(
        config = PagingConfig(pageSize = 30, prefetchDistance = 1)
    ) {
        // cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
        // reloading.
        createUsersPagingSource()
    }.flow.cachedIn(viewModelScope)

    private fun createUsersPagingSource(): UsersPagingSource {
        usersPagingSource = UsersPagingSource(userRepository, mutableState.value.searchQuery)
        return usersPagingSource
    }

    /**
     * Before the list is first collected no source exists, and the lateinit read throws. The catch
     * makes that case a no-op.
     */
    fun invalidateUsers() {
        try {
            usersPagingSource.invalidate()
        } catch (exception: UninitializedPropertyAccessException) {
            /**
             * invalidate() called before pagingSource has been initiated
             */
        }
    }

    fun setSearchJob(searchJob: Job?) {
        this.searchJob = searchJob
    }

    fun setSearchQuery(query: String) {
        mutableState.update { state ->
            state.copy(
                searchQuery = query
            )
        }
    }

    fun getSearchJob(): Job? {
        return searchJob
    }
}
