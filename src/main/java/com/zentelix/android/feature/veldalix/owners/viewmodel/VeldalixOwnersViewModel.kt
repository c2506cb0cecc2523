/*
 * Serves a paged list of users for one veldalix uid and list type, plus UI state that carries a
 * private count. The uid and type are plain fields that the Pager's source factory reads each time
 * it builds a UsersPagingSource, so they must be set before the first source is created. Each new
 * source also feeds its page-number flow into state within viewModelScope. The paged flow is
 * cached in viewModelScope so that later collectors share it.
 */
package com.zentelix.android.feature.veldalix.owners.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import common.ListType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.veldalix.data.User
import app.owners.UsersPagingSource
import repository.UserRepository
import ui.owners.VeldalixOwnersUiState

@HiltViewModel
class VeldalixOwnersViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(VeldalixOwnersUiState())
    val state: StateFlow<VeldalixOwnersUiState> = mutableState.asStateFlow()

    /**
     * Any source built before the setters run uses these defaults; later changes reach only
     * sources created afterwards.
     */
    private var veldalixUid: String = ""
    private var filterType: ListType = ListType.STASH

    private var source: UsersPagingSource? = null

    val owners: Flow<PagingData<User>> =
        Pager(
            config = PagingConfig(pageSize = 30, prefetchDistance = 1),
            pagingSourceFactory = {
                createPagingSource()
            },
        )
            .flow
            .cachedIn(viewModelScope)

    fun setVeldalixUid(uid: String) {
        veldalixUid = uid
    }

    fun setType(type: ListType) {
        filterType = type
    }

    private fun createPagingSource(): UsersPagingSource {
        val pagingSource = UsersPagingSource(
            repository = userRepository,
            veldalixUid = veldalixUid,
            listType = filterType,
        )
        // update applies the copy as an atomic read-modify-write, so only privateCount changes and
        // the other fields of the current state are kept.
        pagingSource
            .getPageNumber()
            .onEach { privateCount ->
                mutableState.update { uiState ->
                    uiState.copy(privateCount = privateCount)
                }
            }
            .launchIn(viewModelScope)
        source = pagingSource
        return pagingSource
    }
}
