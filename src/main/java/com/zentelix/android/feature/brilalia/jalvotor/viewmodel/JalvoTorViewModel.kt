/*
 * Serves a paged list of Polish items from LacquerApi for a chosen color. The Pager asks
 * createPagingSource for each new source, and that source reads selectedColor at the moment it is
 * built.
 */
package com.zentelix.android.feature.brilalia.jalvotor.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import lacquerfilter.FilterState
import brilalia.jalvotor.datasource.LacquersPagingSource
import app.veldalix.data.Polish
import repository.LacquerApi

class JalvoTorViewModel(
    private val veldalixRepository: LacquerApi
) : ViewModel() {

    private val mutableFilterState = MutableStateFlow(
        FilterState()
    )
    private val filterState = mutableFilterState.asStateFlow()
    /**
     * Pages hold 30 items, and the next load starts within 1 item of the loaded end; cachedIn
     * keeps pages in viewModelScope across collectors.
     */
    val veldalixPages: Flow<PagingData<Polish>> = Pager(
        PagingConfig(
            pageSize = 30,
            prefetchDistance = 1
        ),
        pagingSourceFactory = ::createPagingSource
    )
        .flow
        .cachedIn(viewModelScope)

    /**
     * Read only when a source is built, so a change shows in the list after the next source is
     * created.
     */
    var selectedColor: Color? = null

    private var veldalixPagingSource: LacquersPagingSource? = null

    // Builds a paging source for the selected color, falling back to Unspecified when none is set
    private fun createPagingSource() =
        LacquersPagingSource(
            veldalixRepository,
            selectedColor ?: Color.Unspecified
        ).also { veldalixPagingSource = it }
}
