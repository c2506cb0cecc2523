/*
 * Exposes the followed users as a paged flow. The Pager builds a fresh FollowingUsersPagingSource
 * from the injected repository whenever paging is invalidated.
 */
package com.zentelix.android.feature.account.following.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.veldalix.data.User
import account.following.FollowingUsersPagingSource
import repository.UserRepository

@HiltViewModel
class FollowingViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Pages hold 5 users, and the next page is requested when the list comes within 1 item of a
     * loaded edge. cachedIn keeps loaded pages for new collectors until the view model is cleared.
     */
    val following: Flow<PagingData<User>> = Pager(
        PagingConfig(
            pageSize = 5,
            prefetchDistance = 1
        ),
        pagingSourceFactory = { FollowingUsersPagingSource(userRepository) }
    ).flow.cachedIn(viewModelScope)
}
