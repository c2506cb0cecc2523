/*
 * Pages lacquer browse results for the Paging library using zero-based integer keys. Each load
 * forwards the query, producer filter, collection and availability flag to the repository for one
 * page. It stores the body's count in a state flow and emits the lacquers with neighbour keys. I/O
 * errors, unsuccessful responses and a missing list become error results.
 */
package app.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import repository.LacquerApi
import app.veldalix.data.VeldalixCollection
import app.veldalix.data.Polish
import app.veldalix.data.Producer
import kotlinx.coroutines.flow.MutableStateFlow

class LacquersPagingSource(
    private val repository: LacquerApi,
    private val searchQuery: String = "",
    private val filter: Producer? = null,
    private val sortOrder: VeldalixCollection? = null,
    private val onlyAvailable: Boolean = false
) : PagingSource<Int, Polish>() {

    private val currentPage = MutableStateFlow(0)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Polish> {
        // At least one of query, collection or producer is needed. The availability flag alone
        // cannot start a browse, so the load fails without calling the repository.
        if (searchQuery.isEmpty() && sortOrder == null && filter == null) {
            return LoadResult.Error(Exception())
        }

        // The first load has a null key, so it starts at page 0.
        val page = params.key ?: 0
        val response = try {
            repository.browseLacquers(searchQuery, filter, sortOrder, onlyAvailable, page)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        return if (response.isSuccessful) {
            val count = response.body()?.count ?: 0
            currentPage.value = count

            val lacquers = response.body()?.lacquers ?: return LoadResult.Error(Exception())
            LoadResult.Page(
                data = lacquers,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (!lacquers.isEmpty() && (response.body()?.hasMore != false)) {
                    page + 1
                } else {
                    null
                }
            )
        } else {
            LoadResult.Error(Exception())
        }
    }

    /**
     * Refreshing discards position and reloads from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Polish>): Int? {
        return 0
    }
}
